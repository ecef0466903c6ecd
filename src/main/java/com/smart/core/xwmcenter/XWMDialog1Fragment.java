/*
 * Shows a list of strings in a dialog and reports the tapped one. newInstance copies the items and
 * keeps the listener in fields, and onCreateView builds the list from them with a one-line row per
 * item.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list; the chosen value and its position go to the Select1Listener, and the dialog
 * closes.
 */
public class XWMDialog1Fragment extends DialogFragment {
    private List<String> mItems = new ArrayList<>();
    private Select1Listener mListener;

    public interface Select1Listener {
        void Select(String value, int position);
    }

    public static XWMDialog1Fragment newInstance(List<String> items, Select1Listener listener) {
        XWMDialog1Fragment fragment = new XWMDialog1Fragment();
        // addAll copies the caller's list, so later changes to that list do not reach the dialog.
        fragment.mItems.addAll(items);
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a ListView, since the inflated view is cast to one.
        ListView list = (ListView) inflater.inflate(R.layout.dialog_xwm_single_choice, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mItems));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener may be null; the dialog closes on a tap either way.
                if (mListener != null) {
                    mListener.Select(mItems.get(position), position);
                }
                dismiss();
            }
        });
        return list;
    }
}
