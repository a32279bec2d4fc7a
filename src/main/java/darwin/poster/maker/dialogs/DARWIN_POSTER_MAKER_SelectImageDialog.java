/*
 * Shows a new two-button AlertDialog on each call: Camera, the positive button, calls fromCamera,
 * and Gallery, the negative one, calls fromGallery. Dismissing it without a button, for example
 * with back, calls neither, so the listener then hears nothing.
 */
package darwin.poster.maker.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import darwin.poster.maker.interfaces.SelectImageOnClickListener;

/** Asks where the image added to the poster comes from. */
public class DARWIN_POSTER_MAKER_SelectImageDialog {

    public void showDialog(Activity activity, final SelectImageOnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Add image")
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fromCamera();
                    }
                })
                .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fromGallery();
                    }
                })
                .show();
    }
}
