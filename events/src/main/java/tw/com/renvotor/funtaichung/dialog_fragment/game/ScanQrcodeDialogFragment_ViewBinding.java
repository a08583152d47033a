/*
 * Binds the scanner dialog's single ScannerView field, throwing if the layout lacks it or it has
 * another type, and clears that field on unbind; a second unbind throws because target is already
 * null.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mylhyl.zxing.scanner.ScannerView;

import tw.com.renvotor.funtaichung.R;

public class ScanQrcodeDialogFragment_ViewBinding implements Unbinder {
  private ScanQrcodeDialogFragment target;

  public ScanQrcodeDialogFragment_ViewBinding(ScanQrcodeDialogFragment target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", ScannerView.class);
  }

  @Override
  public void unbind() {
    ScanQrcodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
