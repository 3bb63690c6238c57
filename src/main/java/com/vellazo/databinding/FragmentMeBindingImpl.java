/*
 * Binds the fragment_me layout to a MeViewModel, a cache-size string and a MeFragment.ProxyClick.
 * Four observable values of the view model (imageUrl, info, name, isLogoutShow) are registered as
 * local fields 0 to 3; when one changes, onFieldChange sets its bit in mDirtyFlags, and
 * executeBindings later rereads only the values whose masks match and pushes them to the views.
 * The first pass, and any after invalidateAll, also attaches ten click listeners that forward by
 * id to ProxyClick methods through _internalCallbackOnClick. Setters and change callbacks only
 * mark flags under a lock; views are touched only in executeBindings.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class FragmentMeBindingImpl extends FragmentMeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views located by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree into 15 slots, 0 to 14, with slot 0 the SwipeRefreshLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, matching the four ids registered in executeBindings and handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Public views come from the base class fields, so their tags are cleared here after super
        // has set them.
        this.cvLogout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.meInfo.setTag(null);
        this.meLinear.setTag(null);
        this.meName.setTag(null);
        this.meSwipe.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 8);
        mCallback15 = new OnClickListener(this, 6);
        mCallback13 = new OnClickListener(this, 4);
        mCallback11 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 10);
        mCallback16 = new OnClickListener(this, 7);
        mCallback14 = new OnClickListener(this, 5);
        mCallback12 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 9);
        // Sets the starting flags to 0x80 only; since 0x80 is in every mask, the first pass
        // attaches listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // No included bindings, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5, 1 and 2 route to the typed setters; others return false. A wrong type fails the
        // cast, while null is accepted and clears the variable.
        if (5 == variableId) {
            setVm((com.vellazo.viewmodel.state.MeViewModel) variable);
        }
        else if (1 == variableId) {
            setCacheSize((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setClick((com.vellazo.ui.fragment.me.MeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.vellazo.viewmodel.state.MeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in the four view model masks, so a new view model rereads and re-registers
            // all four of its fields on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setCacheSize(@Nullable java.lang.String CacheSize) {
        this.mCacheSize = CacheSize;
        synchronized(this) {
            // 0xa0 is 0x20 plus the 0x80 init bit, so only the cache-size text is reset.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setClick(@Nullable com.vellazo.ui.fragment.me.MeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x40 appears in no mask in executeBindings; the rebind changes no view, and clicks
            // pick up the new handler because they read mClick when they happen.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration;
        // returning true asks the base class for a rebind, false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeVmImageUrl((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmInfo((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeVmIsLogoutShow((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the flag; any other property id on the field returns false and causes
     * no rebind. The other three handlers follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeVmImageUrl(me.hgj.jetpackmvvm.callback.databind.StringObservableField VmImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInfo(me.hgj.jetpackmvvm.callback.databind.StringObservableField VmInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLogoutShow(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmIsLogoutShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(me.hgj.jetpackmvvm.callback.databind.StringObservableField VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under one lock, so a change arriving mid-pass sets a new bit
        // and earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every field local stays null, so the texts and image receive null
        // and the visibility code becomes 0.
        int vmIsLogoutShowViewVISIBLEViewGONE = 0;
        com.vellazo.viewmodel.state.MeViewModel vm = mVm;
        java.lang.String cacheSize = mCacheSize;
        com.vellazo.ui.fragment.me.MeFragment.ProxyClick click = mClick;
        java.lang.String vmImageUrlGet = null;
        java.lang.String vmInfoGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField vmImageUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIsLogoutShow = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField vmInfo = null;
        java.lang.Integer vmIsLogoutShowGetValue = null;
        java.lang.String vmNameGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField vmName = null;

        // 0x91 is imageUrl (0x1), the view model (0x10) or the init bit (0x80); any of them
        // rereads the field and its value.
        if ((dirtyFlags & 0x91L) != 0) {



                if (vm != null) {
                    // read vm.imageUrl
                    vmImageUrl = vm.getImageUrl();
                }
                // Runs even when vmImageUrl is null, so switching view models drops the watch on
                // the old field and watches the new one in slot 0.
                updateRegistration(0, vmImageUrl);


                if (vmImageUrl != null) {
                    // read vm.imageUrl.get()
                    vmImageUrlGet = vmImageUrl.get();
                }
        }
        // 0x92 covers info, the view model and the init bit.
        if ((dirtyFlags & 0x92L) != 0) {



                if (vm != null) {
                    // read vm.info
                    vmInfo = vm.getInfo();
                }
                updateRegistration(1, vmInfo);


                if (vmInfo != null) {
                    // read vm.info.get()
                    vmInfoGet = vmInfo.get();
                }
        }
        // Unlike the other three, isLogoutShow is a MutableLiveData and is watched in slot 2
        // through updateLiveDataRegistration.
        if ((dirtyFlags & 0x94L) != 0) {



                if (vm != null) {
                    // read vm.isLogoutShow
                    vmIsLogoutShow = vm.isLogoutShow();
                }
                updateLiveDataRegistration(2, vmIsLogoutShow);


                // A null LiveData or a null value unboxes to 0 through safeUnbox, and 0 passed to
                // setVisibility is View.VISIBLE; for example, a missing view model leaves
                // mboundView9 visible.
                if (vmIsLogoutShow != null) {
                    // read vm.isLogoutShow.getValue()
                    vmIsLogoutShowGetValue = vmIsLogoutShow.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLogoutShow.getValue())
            vmIsLogoutShowViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLogoutShowGetValue);
        }
        // 0x98 covers name, the view model and the init bit.
        if ((dirtyFlags & 0x98L) != 0) {



                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                updateRegistration(3, vmName);


                if (vmName != null) {
                    // read vm.name.get()
                    vmNameGet = vmName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners are attached only when the init bit is set, so ordinary value changes skip
            // this block.
            this.cvLogout.setOnClickListener(mCallback19);
            this.mboundView10.setOnClickListener(mCallback15);
            this.mboundView11.setOnClickListener(mCallback16);
            this.mboundView12.setOnClickListener(mCallback17);
            this.mboundView13.setOnClickListener(mCallback18);
            this.mboundView5.setOnClickListener(mCallback11);
            this.mboundView6.setOnClickListener(mCallback12);
            this.mboundView8.setOnClickListener(mCallback13);
            this.mboundView9.setOnClickListener(mCallback14);
            this.meLinear.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // The possibly null URL is handed to CustomBindAdapter.circleImageUrl.
            com.vellazo.data.bindadapter.CustomBindAdapter.circleImageUrl(this.imageView, vmImageUrlGet);
        }
        // Cache size is plain text, not observed; it changes only through setCacheSize.
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, cacheSize);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // The LiveData value is used as a raw visibility code for mboundView9.
            this.mboundView9.setVisibility(vmIsLogoutShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meInfo, vmInfoGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meName, vmNameGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.vellazo.ui.fragment.me.MeFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // mClick is read once into a local so the check and the call see the same handler; with no
        // handler, or an id outside 1 to 10, the click is dropped. Cases are keyed by listener id,
        // not listed in numeric order.
        switch(sourceId) {
            case 7: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.reqBook();
                }
                break;
            }
            case 8: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.joinQQ();
                }
                break;
            }
            case 9: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.aboutUs();
                }
                break;
            }
            case 10: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logout();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.login();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.shareApp();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clearCache();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.updateApp();
                }
                break;
            }
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.cancellation();
                }
                break;
            }
            case 6: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.feedback();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.imageUrl
        flag 1 (0x2L): vm.info
        flag 2 (0x4L): vm.isLogoutShow
        flag 3 (0x8L): vm.name
        flag 4 (0x10L): vm
        flag 5 (0x20L): cacheSize
        flag 6 (0x40L): click
        flag 7 (0x80L): null
    flag mapping end*/
}
