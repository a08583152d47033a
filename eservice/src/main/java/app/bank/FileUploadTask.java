/*
 * Encodes a photo for one of four screens on a background thread and stores the result as a path
 * string in that screen's JSON data while a progress message is shown. The flag picks the screen:
 * 0 a lottery invoice row, 1 a certified file side, 2 an other file, and any other value a
 * passbook. onPreExecute shows the progress text, doInBackground writes the field, and
 * onPostExecute resets the screen state and dismisses progress. The owner must be the fragment
 * type matching the flag.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.data.RawJsonRecord;
import app.image.ImageLoader;
import app.nav.NetworkFragment;
import app.nav.ToolbarFragment;

public final class FileUploadTask extends AsyncTask {

    public final ToolbarFragment owner;

    public final int flag;

    public FileUploadTask(ToolbarFragment owner, int flag) {
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (flag) {
            case 0: {
                Bitmap[] bitmaps = (Bitmap[]) params;
                LotteryInvoiceFragment f0 = (LotteryInvoiceFragment) this.owner;
                ((RawJsonRecord) f0.invoices.get(f0.selectedIndex)).putString("invoicePath", ImageLoader.encode(f0.selectedImage));
                return null;
            }
            case 1:{
                Bitmap[] bitmaps = (Bitmap[]) params;
                CertifiedFileFragment f1 = (CertifiedFileFragment) this.owner;
                // pendingSlot picks the field. With 0 the front path is encoded from the passed
                // bitmap. With 1 the back path is encoded from backBitmap, or is an empty string
                // when backAllowed is false. Any other value stores nothing.
                if(f1.pendingSlot == 0) {
                    f1.userInfo.putString("certifiedFileFrontPath", ImageLoader.encode(bitmaps[0]));
                } else if(f1.pendingSlot == 1) {
                    f1.userInfo.putString("certifiedFileBackPath", f1.backAllowed ? ImageLoader.encode(f1.backBitmap) : "");
                }

                return null;
            }
            case 2:{
                Bitmap[] bitmaps = (Bitmap[]) params;
                OtherFileFragment f2 = (OtherFileFragment) this.owner;
                // A missing bitmap stores an empty path, so the key is present either way.
                if(f2.bitmap != null) {
                    f2.userInfo.putString("otherFilePath", ImageLoader.encode(f2.bitmap));
                } else {
                    f2.userInfo.putString("otherFilePath", "");
                }
                return null;
            }
            default:{
                Bitmap[] bitmaps = (Bitmap[]) params;
                PassbookFragment f3 = (PassbookFragment) this.owner;
                if(f3.bitmap != null) {
                    f3.userInfo.putString("passbookFilePath", ImageLoader.encode(f3.bitmap));
                } else {
                    f3.userInfo.putString("passbookFilePath", "");
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (flag) {
            case 0: {
                super.onPostExecute((Void)result);
                LotteryInvoiceFragment f0 = (LotteryInvoiceFragment) this.owner;
                ((RawJsonRecord) f0.invoices.get(f0.selectedIndex)).putString("checkStatus", "W");
                // The static certified flag picks the collection: pendingLotteryUids when set,
                // pendingUids otherwise. Removal matches by the row's invoiceUid string.
                if(CertifiedFileFragment.sCertifiedEnabled) {
                    f0.pendingLotteryUids.remove(((RawJsonRecord) f0.invoices.get(f0.selectedIndex)).getString("invoiceUid"));
                } else {
                    f0.pendingUids.remove(((RawJsonRecord) f0.invoices.get(f0.selectedIndex)).getString("invoiceUid"));
                }
                f0.invoiceAdapter.notifyDataSetChanged();
                // Clearing needsUpload stops the fragment's onResume from starting this upload
                // again.
                f0.needsUpload = false;
                NetworkFragment.dismissProgress();
                break;
            }
            case 1: {
                super.onPostExecute((Void)result);
                ((CertifiedFileFragment) this.owner).pendingSlot = -1;
                NetworkFragment.dismissProgress();
                break;
            }
            case 2:{
                super.onPostExecute((Void)result);
                ((OtherFileFragment) this.owner).hasPhoto = false;
                NetworkFragment.dismissProgress();
                break;
            }
            default:{
                super.onPostExecute((Void)result);
                ((PassbookFragment) this.owner).hasPhoto = false;
                NetworkFragment.dismissProgress();
                break;
            }
        }

    }

    @Override
    public final void onPreExecute() {
        switch (flag) {
            case 0:
                super.onPreExecute();
                LotteryInvoiceFragment f0 = (LotteryInvoiceFragment) this.owner;
                f0.showProgress(f0.getContext().getString(R.string.hint_on_submission));
                break;

            case 1:
                super.onPreExecute();
                CertifiedFileFragment f1 = (CertifiedFileFragment) this.owner;
                f1.showProgress(f1.getContext().getString(R.string.hint_on_submission));
                break;

            case 2:
                super.onPreExecute();
                OtherFileFragment f2 = (OtherFileFragment) this.owner;
                f2.showProgress(f2.getContext().getString(R.string.hint_on_submission));
                break;

            default:
                super.onPreExecute();
                PassbookFragment f3 = (PassbookFragment) this.owner;
                f3.showProgress(f3.getContext().getString(R.string.hint_on_submission));
                break;

        }
    }
}
