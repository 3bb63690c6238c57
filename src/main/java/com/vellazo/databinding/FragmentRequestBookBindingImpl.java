/*
 * Binds the book request form in both directions. Two EditTexts show the view model's bookName and
 * bookDecoration LiveData, typed text flows back into that LiveData, and a button calls the view
 * model's commit. The view model arrives through setViewModel, and its two LiveData values are
 * observed through local slots 1 and 0. Their change callbacks set dirty bits that executeBindings
 * reads and clears under the lock. Each EditText is refreshed only when its own LiveData or the
 * view model changed, while the text watchers and click listener are attached only on a full
 * rebind.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class FragmentRequestBookBindingImpl extends FragmentRequestBookBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no include or id tables; all four slots are filled by mapBindings: the root in
        // 0, the two EditTexts in 1 and 2, and the button in 3.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView1's text changes and writes the current text into
        // viewModel.bookName. If the view model or its LiveData is null, the edit is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.bookName.getValue()
            //         is viewModel.bookName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.vellazo.viewmodel.state.RequestBookViewModel viewModel = mViewModel;
            // viewModel.bookName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBookName = null;

            if ((viewModel) != (null)) {
                viewModelBookName = viewModel.getBookName();
                if ((viewModelBookName) != (null)) {
                    // setValue notifies bookName's observers, including this binding's slot-1
                    // registration, so bit 0x2 is set and the name field is bound again.
                    viewModelBookName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Follows the same path for mboundView2 and viewModel.bookDecoration, and an absent view
        // model or LiveData drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.bookDecoration.getValue()
            //         is viewModel.bookDecoration.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.vellazo.viewmodel.state.RequestBookViewModel viewModel = mViewModel;
            // viewModel.bookDecoration
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBookDecoration = null;

            if ((viewModel) != (null)) {
                viewModelBookDecoration = viewModel.getBookDecoration();
                if ((viewModelBookDecoration) != (null)) {
                    viewModelBookDecoration.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentRequestBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRequestBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for bookDecoration and slot 1 for
        // bookName, matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        // The all-ones initial flags are narrowed to 0x8, the full-rebind bit, and the first bind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because both masks include it: 0xd and 0xe both contain 0x8.
                // So both fields are re-read, and the 0x8 block re-attaches the watchers and the
                // click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the same id setViewModel announces, is accepted; any other id
        // returns false.
        if (3 == variableId) {
            setViewModel((com.vellazo.viewmodel.state.RequestBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.vellazo.viewmodel.state.RequestBookViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model re-reads and re-registers both
            // LiveData values. The watchers and listener are left as they are because 0x8 stays
            // clear.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which executeBindings registered a LiveData; unknown
        // slots return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBookDecoration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBookName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBookDecoration(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBookDecoration, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; other ids leave the flags unchanged and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBookName, int fieldId) {
        // Uses the same rule for bookName, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change that arrives during this
            // pass sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBookDecoration = null;
        java.lang.String viewModelBookDecorationGetValue = null;
        com.vellazo.viewmodel.state.RequestBookViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBookName = null;
        java.lang.String viewModelBookNameGetValue = null;

        // 0xd is 0x1 | 0x4 | 0x8, so the decoration value is re-read when its LiveData fired, the
        // view model changed, or on a full rebind. For example, if only bookName changed,
        // dirtyFlags is 0x2 and 0x2 & 0xd is 0, so this block and the mboundView2 update are both
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookDecoration
                    viewModelBookDecoration = viewModel.getBookDecoration();
                }
                // Slot 0 is re-registered on every pass through this block, so it tracks the
                // current view model's LiveData, and null is passed when there is none.
                updateLiveDataRegistration(0, viewModelBookDecoration);

                if (viewModelBookDecoration != null) {
                    // read viewModel.bookDecoration.getValue()
                    viewModelBookDecorationGetValue = viewModelBookDecoration.getValue();
                }
        }
        // 0xe is 0x2 | 0x4 | 0x8, which is the matching set for bookName.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookName
                    viewModelBookName = viewModel.getBookName();
                }
                updateLiveDataRegistration(1, viewModelBookName);

                if (viewModelBookName != null) {
                    // read viewModel.bookName.getValue()
                    viewModelBookNameGetValue = viewModelBookName.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // Uses the same mask that re-read the value, so a missing view model or LiveData
            // passes null text to the name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelBookNameGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // On a full rebind only, each watcher carries an inverse listener that pushes typed
            // text back into the view model; the other three callbacks are null. The button gets
            // mCallback20 in the same step.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The decoration field is updated under its own mask, independently of the name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBookDecorationGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.vellazo.viewmodel.state.RequestBookViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once, so the check and commit see the same instance; without a view
        // model a tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.commit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bookDecoration
        flag 1 (0x2L): viewModel.bookName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
