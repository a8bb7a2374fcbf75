/*
 * The constructor only works out the lock file's path, the package file's name plus ".lock" in the
 * same folder; the file, channel and lock fields are left null.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock file beside a package, locked by whoever installs it, across processes.
 */
public class ProcessLock {
    public RandomAccessFile lockRaf;
    public File lockFile;
    public FileChannel channel;
    public FileLock fileLock;

    public ProcessLock(File file) {
        lockFile = new File(file.getParentFile(), file.getName() + ".lock");
    }
}
