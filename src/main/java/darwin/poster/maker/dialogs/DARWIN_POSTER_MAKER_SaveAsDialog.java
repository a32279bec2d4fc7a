/*
 * Builds and shows a new AlertDialog on each call and forwards the choice: the positive button
 * calls saveImage and the negative one saveDesign. Either button closes the dialog, and closing it
 * any other way, such as with back or a tap outside, calls neither method.
 */
package darwin.poster.maker.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import darwin.poster.maker.interfaces.myOnClickListener;

/** Asks whether the poster is saved as an image or as a design that can be edited again. */
public class DARWIN_POSTER_MAKER_SaveAsDialog {

    public void showDialog(Activity activity, final myOnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Save")
                .setPositiveButton("Save image", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.saveImage();
                    }
                })
                .setNegativeButton("Save design", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.saveDesign();
                    }
                })
                .show();
    }
}
