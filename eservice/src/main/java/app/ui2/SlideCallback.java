/*
 * Callback that receives the BranchBankRecord behind a chosen slide; ImageSlideDialog keeps one in
 * its listener field.
 */
package app.ui2;

import app.data.BranchBankRecord;

public interface SlideCallback {
    void onSlideSelected(BranchBankRecord record);
}
