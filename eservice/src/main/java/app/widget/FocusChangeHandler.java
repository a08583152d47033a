/*
 * Listens for focus changes. In mode 0 it re-filters a SearchListDialog's labels when the search
 * field loses focus, then rebuilds its picker. Any other mode does nothing.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import app.util2.InputTextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
	public final int mode;
	public final Object target;
	
	public FocusChangeHandler(Object _target, int _mode){
		this.mode = _mode;
		this.target = _target;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ArrayList<String> values;

		switch (this.mode){
		case 0:
			if (hasFocus == false) {
				SearchListDialog object = (SearchListDialog)this.target;
				
				String searchStr = object.searchEdit.getText().toString();
                
                object.filteredLabels = null;
                
                // A blank query restores every label; otherwise matching is a case-sensitive
                // substring test that keeps allLabels' order.
                if (InputTextUtils.isBlank(searchStr)) {
                	object.filteredLabels = Arrays.copyOf(object.allLabels, object.allLabels.length);
                }
                else {
                	values = new ArrayList();
                	
                	for (String s: object.allLabels) {
                		if (s.contains(searchStr)) {
                			values.add(s);
                		}
                	}
                	
                	object.filteredLabels = values.toArray(new String[0]);
                }
                
                // The picker restarts at its first entry, and selectIndex maps that filtered
                // position back to an index into items.
                object.selectedIndex = 0;
                
                object.setupPicker();
                object.selectIndex(object.selectedIndex);
			}
			
			break;
		default:
			break;
		}
	}
}
