package unnamed;

/**
 * Receives a chosen folder's name and path, or a plain click.
 */
public interface AlertCallback {
	
	 void onFolderSelected(String folderName, String folderPath);
	
	 void onClicked();
}
