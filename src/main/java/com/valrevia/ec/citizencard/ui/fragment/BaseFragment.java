/*
 * Base fragment whose onCreateView inflates the subclass layout, binds ButterKnife fields, then
 * calls initView and loadDatas in that order.
 */
package com.valrevia.ec.citizencard.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        loadDatas();
        return view;
    }

    protected abstract void initView(View view);

    protected abstract void loadDatas();

    protected abstract int getContentView();
}
