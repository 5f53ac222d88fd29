package unnamed;

/**
 * Told when a folder of the folder list has been opened.
 */
public interface FinishCallback {
    void onFolderClicked();
}
