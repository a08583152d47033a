/*
 * Builds a File for a picture named prefix + suffix, inside a Funtaichung/pictures folder when
 * external storage is mounted, or as a new temp file otherwise. The first overload roots that
 * folder in the public Pictures directory, the second in a caller-given path. In the mounted
 * branch only the folder is created and the returned File is just a path; the temp branch creates
 * an empty file with a unique name. null is returned if temp creation fails.
 */
package tw.com.renvotor.funtaichung.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String DIR_NAME = "/Funtaichung/pictures";

    /**
     * 建立圖片檔案
     * @return File
     */
    public static File createPictureFile(String prefix, String suffix) {
        File imageFile = null;
        boolean canWritable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (canWritable) {
            File rootFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile()
                            + DIR_NAME);
            // mkdirs creates any missing parent directories as well.
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            try {
                // The name is exactly prefix + suffix, so repeated calls with the same arguments
                // return the same path, and a file already there is not removed here.
                imageFile = new File(rootFile, prefix + suffix);
                imageFile.deleteOnExit();
                LogUtils.d(TAG, "Create File: " + imageFile.getAbsolutePath());

            } catch (Exception e) {
                LogUtils.d(TAG, "Create File: " + "ee2"+ e);
            }
        } else {

            try {
                // createTempFile adds random characters between prefix and suffix and needs a
                // prefix of at least three characters; the IllegalArgumentException it throws
                // otherwise is not caught here.
                imageFile = File.createTempFile(prefix, suffix);

            } catch (IOException e) {
                LogUtils.printE(e);
                LogUtils.d(TAG, "Create File: " + "ee"+ e);
            }
        }
        return imageFile;
    }

    public static File createPictureFile(String path, String prefix, String suffix) {
        File imageFile = null;
        boolean canWritable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (canWritable) {
            // The mounted-storage check still decides this branch even though the folder comes
            // from path.
            File rootFile = new File(path + DIR_NAME);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            try {
                imageFile = new File(rootFile, prefix + suffix);
                imageFile.deleteOnExit();
                LogUtils.d(TAG, "Create File: " + imageFile.getAbsolutePath());

            } catch (Exception e) {
                LogUtils.d(TAG, "Create File: " + "ee2"+ e);
            }
        } else {

            try {
                imageFile = File.createTempFile(prefix, suffix);

            } catch (IOException e) {
                LogUtils.printE(e);
                LogUtils.d(TAG, "Create File: " + "ee"+ e);
            }
        }
        return imageFile;
    }
}
