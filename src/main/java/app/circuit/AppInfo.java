/*
 * Bundles the hosting activity with a fixed package-name string, both exposed as public fields set
 * once in the constructor.
 */
package app.circuit;

import androidx.appcompat.app.AppCompatActivity;

public class AppInfo {
    public String packageName;
    public AppCompatActivity context;

    public AppInfo(AppCompatActivity context) {
        this.context = context;
        packageName = "com.obvaro.easylogicsimulator";
    }
}
