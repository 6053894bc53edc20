package com.dorrorel.videostatus.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import permission.auron.com.marshmallowpermissionhelper.FragmentManagePermission;

/**
 * Base for fragments: subclasses supply a layout id and set up their views after ButterKnife has
 * bound the annotated fields.
 */
public abstract class BaseFragment extends FragmentManagePermission {

    /*
     * On Create view
     * @param LayoutInflater ,ViewGroup,Bundle
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = setFragmentLayout();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false);

    }

    /*
    * On ViewCreated
    * @param View ,Bundle
    * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run before initViews, since subclasses use the bound fields there.
        injectViews(view);
        initViews(view);
    }

    /*
     * init view
     * @param view
     * */
    protected abstract void initViews(View view);

    /*
     * set fragment view
     * */
    protected abstract int setFragmentLayout();
    /*
     * Inject View Using ButterKnife
     * @param View
     * */
    private void injectViews(View view) {
        ButterKnife.bind(this, view);
    }

    /*
    * Open another activity without  putting extra
    * @param classname
    * */
    public void openActivity(Class classname) {
        // Call only while attached: getActivity() is used without a null check.
        Intent showIntent = new Intent(getActivity(), classname);
        startActivity(showIntent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /*
     * Open another activity without  putting extra  and clear all the previous data
     * used for starting new activity and clear all the previous data
     * @param classname
     *
     * */
    public void openClearTopActivity(Class classname) {
        Intent intent = new Intent(getActivity(), classname);
        // CLEAR_TASK takes effect only together with NEW_TASK, so the target starts in a fresh
        // task as its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also closes this activity and those below it with the same affinity, so Back cannot
        // return to them.
        getActivity().finishAffinity();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
