package app.dialog;

import android.app.Dialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import app.media.MediaItem;

/**
 * Photo picker for the partial media access of Android 14: lists the photos the app may read,
 * hands the ticked ones to the listener on OK, and lets the user grant access to more photos.
 */
public final class MediaPermissionDialog extends DialogFragment {

    /** Receives the photos the user picked (MediaItem list; empty when none). */
    public interface Listener {
        void onImagesSelected(ArrayList items);
    }

    public Listener listener;
    /** The photos ticked so far. */
    public final ArrayList selectedItems = new ArrayList();
    /** The photos the app may read, newest first. */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /** Asks for the media permissions again; the list is rebuilt with the answer. */
    public ActivityResultLauncher<String[]> launcher;

    public static MediaPermissionDialog newInstance(Listener listener) {
        MediaPermissionDialog dialog = new MediaPermissionDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
            if (isAdded()) {
                newInstance(listener).show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadItems();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).uri.getLastPathSegment();
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.media_pick_title)
                .setMultiChoiceItems(names, new boolean[names.length], (d, which, checked) -> {
                    MediaItem item = items.get(which);
                    if (checked) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                })
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onImagesSelected(selectedItems);
                    }
                })
                .setNeutralButton(R.string.media_pick_more, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The neutral button asks for access without closing the list.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            selectedItems.clear();
            if (Build.VERSION.SDK_INT >= 34) {
                launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
            } else if (Build.VERSION.SDK_INT >= 33) {
                launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
            } else {
                launcher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        }));
        return dialog;
    }

    /** Reads the photos the app may see from the media store. */
    public void loadItems() {
        items.clear();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = requireContext().getContentResolver().query(collection, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                items.add(new MediaItem(requireContext(), uri));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Set when the ticked photos changed since the list was last drawn. */
    public boolean dirty;

    /** Redraws the ticks of the shown list from {@link #selectedItems}. */
    public void notifyChanged() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            for (int i = 0; i < items.size(); i++) {
                dialog.getListView().setItemChecked(i, selectedItems.contains(items.get(i)));
            }
        }
        dirty = false;
    }
}
