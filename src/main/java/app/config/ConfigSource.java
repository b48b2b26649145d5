package app.config;

/**
 * The source of a component's configuration, handed to the settings that read it.
 */
public interface ConfigSource {}
