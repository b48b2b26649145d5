package app.libraryinfo;

import com.google.auto.value.AutoValue;

/**
 * Base type of {@link LibraryVersion}.
 */
@AutoValue
public abstract class LibraryVersionBase {}
