/*
 * Shows every disposition from DataPool as a multiple-choice list and pre-checks those whose ids
 * are in the "selected" list given to newInstance. On OK it gathers the checked ids in list order
 * and hands them to the listener. Row i, options.get(i) and checked position i all refer to the
 * same option, because names is built from options in the same order, and the id lookups rely on
 * that.
 */
package com.draralor.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.data.DataPool;
import com.draralor.model.bean.IdNamePairBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several personality tags (type "1": the dispositions); OK hands back the ids picked.
 */
public class TagSelectDialog extends DialogFragment {

    /** Gets the ids picked, in the list's order. */
    public interface OnSelectTypeListener {
        void onSelectTypeClick(ArrayList<String> selectTypeList);
    }

    private OnSelectTypeListener listener;

    /**
     * The selected ids are stored in the arguments, so the pre-check survives recreation; null
     * means nothing is pre-checked.
     */
    public static TagSelectDialog newInstance(String type, ArrayList<String> selected) {
        TagSelectDialog dialog = new TagSelectDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putStringArrayList("selected", selected);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSelectTypeListener(OnSelectTypeListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, Activity activity) {
        // Skips showing when the activity is null or finishing, so no dialog is added to an
        // activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            show(manager, "tagSelectDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialog_tag_type_list_layout, container, false);
        final List<IdNamePairBean> options = DataPool.getInstance(getContext()).getDispositions();
        ArrayList<String> selected = requireArguments().getStringArrayList("selected");
        final ListView list = v.findViewById(ViewIds.lv_tag_type_dialog_list);
        // names holds display text only; the ids stay in options at the same indexes.
        List<String> names = new ArrayList<>();
        for (IdNamePairBean o : options) {
            names.add(o.getName());
        }
        // Multiple choice mode is what makes setItemChecked and isItemChecked keep one checked
        // state per row.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < options.size(); i++) {
            // Sets every row explicitly. For example, selected ["3"] checks only the option whose
            // id is "3", and ids that match no option are ignored.
            list.setItemChecked(i, selected != null && selected.contains(options.get(i).getId()));
        }
        v.findViewById(ViewIds.tv_tag_type_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are collected fresh on each OK tap, so an empty list means nothing is
                // checked.
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < options.size(); i++) {
                    if (list.isItemChecked(i)) {
                        ids.add(options.get(i).getId());
                    }
                }
                if (listener != null) {
                    listener.onSelectTypeClick(ids);
                }
                // The listener runs before dismiss, while cancel closes without calling it.
                dismiss();
            }
        });
        v.findViewById(ViewIds.tv_tag_type_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }
}
