/*
 * Contract for creating loading dialogs from text or from a string resource, and dismissing them.
 */
package unnamed;

public interface DialogProvider {

    LoadingDialog createDialog(String message);

    LoadingDialog createDialogFromResource(int messageId);
    
    void dismissDialog();
}
