/*
 * Binds the fragment_scan layout and shows four LiveData values from ScanViewModel. loadBook
 * drives the inner layout's visibility. scanPath fills one text view as is. scanBookNum and
 * uploadNum are formatted into string resources. Each LiveData is observed in its own local field
 * slot, 0 to 3. A change arrives in onFieldChange, which sets that slot's dirty bit.
 * executeBindings recomputes only the values whose own bit, the model bit 0x10 or the full bit
 * 0x20 is set. It re-registers the LiveData it reads, writes the results to the views, and then
 * rebinds both includes.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentScanBindingImpl extends FragmentScanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root and 1 the inner layout. Slots 2 and 3 hold the path and count
        // texts, 4 holds tvUpload, and 5 and 6 hold the toolbar and recycler view includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar", "include_recyclerview"},
            new int[] {5, 6},
            new int[] {com.vellazo.R.layout.include_toolbar, com.vellazo.R.layout.include_recyclerview});
        sViewsWithIds = new android.util.SparseIntArray();
        // tvCancel has an id but no expression, so it takes the last slot, 7, and this class never
        // writes to it.
        sViewsWithIds.put(com.vellazo.R.id.tv_cancel, 7);
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final com.vellazo.databinding.IncludeRecyclerviewBinding mboundView02;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives one observer slot per LiveData. These slot numbers are
        // the ids passed to updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.tvUpload.setTag(null);
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView02 = (com.vellazo.databinding.IncludeRecyclerviewBinding) bindings[6];
        // Both includes are registered as child bindings.
        setContainedBinding(this.mboundView02);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 marks a full invalidation. Every mask in executeBindings includes it,
                // so it forces all four values to be recomputed and rewritten.
                mDirtyFlags = 0x20L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        // Pending work in either include also counts as pending here.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 matches the id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false.
        if (3 == variableId) {
            setViewModel((com.vellazo.viewmodel.state.ScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.vellazo.viewmodel.state.ScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is also in every mask. A new model therefore recomputes every value and
            // moves all four observers onto its LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        // Both includes follow the same lifecycle owner as this binding.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is loadBook, 1
        // scanBookNum, 2 scanPath and 3 uploadNum.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadBook((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelScanBookNum((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelScanPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUploadNum((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is marked dirty.
        return false;
    }
    private boolean onChangeViewModelLoadBook(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadBook, int fieldId) {
        // Only notifications with field id 0 mark bit 0x1. Returning true reports the change as
        // one that needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScanBookNum(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelScanBookNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // scanBookNum sets bit 0x2, which is part of the 0x32 mask in executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScanPath(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelScanPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // scanPath sets bit 0x4, which is part of the 0x34 mask.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadNum(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUploadNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // uploadNum sets bit 0x8, which is part of the 0x38 mask.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a LiveData change that arrives during this pass keeps
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        // These defaults are never written when their block is skipped, because the matching write
        // below uses the same mask.
        int viewModelLoadBookViewVISIBLEViewGONE = 0;
        // The model is read once, so every block in this pass sees the same instance.
        com.vellazo.viewmodel.state.ScanViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadBook = null;
        java.lang.Boolean viewModelLoadBookGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScanBookNum = null;
        java.lang.Integer viewModelScanBookNumGetValue = null;
        java.lang.String scanBookNumMboundView3AndroidStringScanBookNumViewModelScanBookNum = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelScanPath = null;
        java.lang.String viewModelScanPathGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUploadNum = null;
        java.lang.Integer viewModelUploadNumGetValue = null;
        java.lang.String uploadNumTvUploadAndroidStringUploadNumViewModelUploadNum = null;

        // Mask 0x31 covers loadBook (0x1), the model (0x10) and a full invalidation (0x20). For
        // example, a loadBook change alone gives flags 0x1, so only this block and its visibility
        // write run.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadBook
                    viewModelLoadBook = viewModel.getLoadBook();
                }
                // Re-registering slot 0 stops observing a previous model's loadBook and observes
                // the current one.
                updateLiveDataRegistration(0, viewModelLoadBook);

                // A null LiveData or a null value leaves the Boolean null. safeUnbox treats that
                // as false, so the inner layout becomes GONE. A value of true gives VISIBLE.
                if (viewModelLoadBook != null) {
                    // read viewModel.loadBook.getValue()
                    viewModelLoadBookGetValue = viewModelLoadBook.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadBook.getValue()) ? View.VISIBLE : View.GONE
            viewModelLoadBookViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadBookGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x32 covers scanBookNum, the model or a full invalidation.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scanBookNum
                    viewModelScanBookNum = viewModel.getScanBookNum();
                }
                updateLiveDataRegistration(1, viewModelScanBookNum);

                // The count, even when null, is passed to getString as the format argument for
                // scan_book_num, using mboundView3's resources.
                if (viewModelScanBookNum != null) {
                    // read viewModel.scanBookNum.getValue()
                    viewModelScanBookNumGetValue = viewModelScanBookNum.getValue();
                }
            // read @android:string/scan_book_num
            scanBookNumMboundView3AndroidStringScanBookNumViewModelScanBookNum = mboundView3.getResources().getString(com.vellazo.R.string.scan_book_num, viewModelScanBookNumGetValue);
        }
        // Mask 0x34 covers scanPath, the model or a full invalidation. The string is shown without
        // formatting.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scanPath
                    viewModelScanPath = viewModel.getScanPath();
                }
                updateLiveDataRegistration(2, viewModelScanPath);

                if (viewModelScanPath != null) {
                    // read viewModel.scanPath.getValue()
                    viewModelScanPathGetValue = viewModelScanPath.getValue();
                }
        }
        // Mask 0x38 covers uploadNum, the model or a full invalidation. The value is formatted
        // into upload_num using tvUpload's resources.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uploadNum
                    viewModelUploadNum = viewModel.getUploadNum();
                }
                updateLiveDataRegistration(3, viewModelUploadNum);

                if (viewModelUploadNum != null) {
                    // read viewModel.uploadNum.getValue()
                    viewModelUploadNumGetValue = viewModelUploadNum.getValue();
                }
            // read @android:string/upload_num
            uploadNumTvUploadAndroidStringUploadNumViewModelUploadNum = tvUpload.getResources().getString(com.vellazo.R.string.upload_num, viewModelUploadNumGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // Views are written only after every value has been computed, and each write is
            // guarded by the same mask as its computation.
            this.mboundView1.setVisibility(viewModelLoadBookViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null path is passed to setText unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelScanPathGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, scanBookNumMboundView3AndroidStringScanBookNumViewModelScanBookNum);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpload, uploadNumTvUploadAndroidStringUploadNumViewModelUploadNum);
        }
        // The includes rebind after this layout's own views, the toolbar before the recycler view.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadBook
        flag 1 (0x2L): viewModel.scanBookNum
        flag 2 (0x4L): viewModel.scanPath
        flag 3 (0x8L): viewModel.uploadNum
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
