/*
 * Fragment for editing a single text field through a FieldFormBinding backed by a
 * PasswordViewModel. onCreateView inflates the binding; v then takes the view model from the
 * owning activity's store, so fragments of that activity share one instance. It also wires the
 * toolbar menu item, a text watcher on the input and a formatted label. findCachedView caches view
 * lookups until D clears the cache.
 */
package app.ui.profile;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.LinkedHashMap;

import app.continuations.DispatchLambda;
import app.home.FilteringTextWatcher;
import app.ui.binding.FieldFormBinding;

public final class NameEditFragment extends Fragment {
    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    public FieldFormBinding binding;
    public PasswordViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu and asks the host to redraw it.
        if (!f0) {
            f0 = true;
            if (u() && !X) {
                s_3.h.i();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int defaultIndex = FieldFormBinding.DEFAULT_INDEX;
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        FieldFormBinding inflate2 = (FieldFormBinding) ViewDataBinding.y(inflater, 2131427684, container);
        this.binding = inflate2;
        // Lets LiveData bound in the layout update the views while this fragment is active.
        inflate2.setLifecycleOwner(this);
        FieldFormBinding fieldFormBinding = this.binding;
        return fieldFormBinding.getRoot();
    }

    @Override
    public final void D() {
        this.h0 = true;
        // Cached views belong to the old view and are dropped with it.
        this.viewCache.clear();
    }

    public final View findCachedView(int viewId) {
        // Only found views are cached; a miss returns null and is looked up again on the next
        // call.
        View cached = (View) this.viewCache.get(viewId);
        if (cached == null) {
            View view = this.j0;
            if (view != null && (cached = view.findViewById(viewId)) != null) {
                this.viewCache.put(viewId, cached);
                return cached;
            }
            return null;
        }
        return cached;
    }

    @Override
    public final void v(Bundle savedInstanceState) {
        this.h0 = true;
        FragmentActivity owner = this.W();
        ViewModelStore store = owner.getViewModelStore();
        // The activity must be attached to its Application before a view model can be created.
        if (owner.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        }
        // The activity's default factory is created once, with the intent extras (if any) as
        // defaults, and then reused.
        if (owner.mDefaultFactory == null) {
            owner.mDefaultFactory = new SavedStateViewModelFactory(owner.getApplication(), owner, owner.getIntent() != null ? owner.getIntent().getExtras() : null);
        }
        SavedStateViewModelFactory factory = owner.mDefaultFactory;
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        PasswordViewModel passwordViewModel = (PasswordViewModel) provider.get(PasswordViewModel.class);
        this.viewModel = passwordViewModel;
        FieldFormBinding fieldFormBinding = this.binding;
        fieldFormBinding.setViewModel(passwordViewModel);
        Toolbar toolbar = (Toolbar) this.W().findViewById(2131231795);
        toolbar.setTitle(this.t(2131755876));
        Menu menu = toolbar.getMenu();
        // Clearing first means inflating again does not add the menu items twice.
        menu.clear();
        toolbar.inflateMenu(2131492869);
        MenuItem menuItem = toolbar.getMenu().findItem(2131231409);
        menuItem.setOnMenuItemClickListener(new PickerListener(1, this));
        PasswordViewModel viewModel = this.viewModel;
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // cannot touch a stale menu item.
        viewModel.menuItemState.observe(this.getViewLifecycleOwner(), new ChoiceFragment(1, menuItem));
        EditText displayNameEditText = (EditText) this.findCachedView(2131231018);
        FilteringTextWatcher filteringTextWatcher = new FilteringTextWatcher(new DispatchLambda(this, 4), 4);
        displayNameEditText.addTextChangedListener(filteringTextWatcher);
        TextView textView = (TextView) this.findCachedView(2131231019);
        Resources resources = this.getResources();
        PasswordViewModel passwordViewModel2 = this.viewModel;
        // The label is formatted once with labelValue's current value; later changes to labelValue
        // do not update it.
        textView.setText(resources.getString(2131755873, passwordViewModel2.labelValue.getValue()));
    }
}
