/*
 * Stand-in for the accessibility core library (not served by any registry): an app to be stopped.
 */
package cleaner.com.accessibilitycorelib.model;

public class Application {

    private String packageName;
    private long size;
    private int pid;

    public Application() {
    }

    /**
     * A running process; an app's main process is named after its package.
     */
    public Application(int pid, String processName) {
        this.pid = pid;
        this.packageName = processName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getPid() {
        return pid;
    }
}
