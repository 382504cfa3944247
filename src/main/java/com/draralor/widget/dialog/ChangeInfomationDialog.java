/*
 * The flag picks one of two modes. When options returns null, a text box is shown, numeric unless
 * the flag is the nickname, and OK reports the trimmed text. Otherwise the option names are listed
 * for single choice, the one whose id equals the stored value is pre-checked, and a tap reports
 * that IdNamePairBean. Either path dismisses after reporting. The flag and starting value travel
 * in the fragment arguments, while the listener is only a field.
 */
package com.draralor.widget.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.data.DataPool;
import com.draralor.model.bean.IdNamePairBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes one profile field, named by its flag: nickname, height and weight are typed in and come
 * back as a String; the other fields are picked from their option list and come back as the
 * IdNamePairBean picked.
 */
public class ChangeInfomationDialog extends DialogFragment {

    /** Gets the field's flag and its new value. */
    public interface OnCompleteListener {
        /**
         * value is a String for typed-in fields and an IdNamePairBean for listed ones.
         */
        void onComplete(String flag, Object value);
    }

    private OnCompleteListener listener;

    /** A field with no current value (the nickname). */
    public static ChangeInfomationDialog newInstance(String flag) {
        // Both are null, so the text box starts empty.
        return create(flag, null, null);
    }

    /**
     * chosen is the option picked earlier in this session (or null), value the stored option id
     * or, for height and weight, the starting text.
     */
    public static ChangeInfomationDialog create(String flag, IdNamePairBean chosen, String value) {
        ChangeInfomationDialog dialog = new ChangeInfomationDialog();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        // A chosen option wins over value and only its id is stored: chosen id "3" with value "5"
        // stores "3".
        args.putString("value", chosen != null ? chosen.getId() : value);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws without arguments, so instances must come from newInstance or
        // create.
        final String flag = requireArguments().getString("flag");
        String value = requireArguments().getString("value");
        View v = inflater.inflate(LayoutIds.character_dialog, container, false);
        TextView title = v.findViewById(ViewIds.tv_input_text_title);
        final EditText input = v.findViewById(ViewIds.et_input_text_info);
        TextView ok = v.findViewById(ViewIds.tv_input_text_ok);
        ListView list = v.findViewById(ViewIds.select_dialog_listview);
        DataPool pool = DataPool.getInstance(getContext());
        // Whether this is null decides between the text box and the option list.
        final List<IdNamePairBean> options = options(pool, flag);
        title.setText(title(flag));
        if (options == null) {
            list.setVisibility(View.GONE);
            // Only the nickname takes free text; height, weight and any other flag without options
            // get a numeric keyboard.
            if (!"change_nick_flag_key".equals(flag)) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            input.setText(value);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = input.getText().toString().trim();
                    // Empty text after trimming is not reported, but the dialog still closes.
                    if (!text.isEmpty() && listener != null) {
                        listener.onComplete(flag, text);
                    }
                    dismiss();
                }
            });
            return v;
        }
        input.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        List<String> names = new ArrayList<>();
        // Names keep the order of options, so a list position indexes options directly.
        for (IdNamePairBean o : options) {
            names.add(o.getName());
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Matching is by id; with a null stored value nothing is checked.
        for (int i = 0; i < options.size(); i++) {
            list.setItemChecked(i, options.get(i).getId().equals(value));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Reports the whole bean at the tapped position, not only its name.
                    listener.onComplete(flag, options.get(position));
                }
                dismiss();
            }
        });
        return v;
    }

    /** The option list of a field, or null for the typed-in fields. */
    private static List<IdNamePairBean> options(DataPool pool, String flag) {
        switch (flag) {
            case "change_xl_flag_key": return pool.getDiplomas();
            case "change_work_flag_key":
            // Work and role share one option list.
            case "change_role_flag_key": return pool.getWorks();
            case "change_income_flag_key": return pool.getIncomes();
            case "change_housing_situation_flag_key": return pool.getHouseStatuses();
            case "change_sex_flag_key": return pool.getPremaritalSexOptions();
            case "change_blood_flag_key": return pool.getBloodTypes();
            case "change_marr_flag_key": return pool.getMaritalStatuses();
            case "change_love_opposite_flag_key": return pool.getLikeTypes();
            case "change_ch_flag_key": return pool.getChildStatuses();
            case "change_other_love_flag_key": return pool.getLongDistanceOptions();
            case "change_liverel_flag_key": return pool.getParentsLiveWith();
            case "change_charm_flag_key": return pool.getCharms();
            default: return null;
        }
    }

    /**
     * Every unknown flag falls through to the charm title, as the charm flag itself does.
     */
    private static int title(String flag) {
        switch (flag) {
            case "change_nick_flag_key": return StringRes.key_nick_name;
            case "change_height_flag_key": return StringRes.key_height;
            case "change_weight_flag_key": return StringRes.key_weight;
            case "change_xl_flag_key": return StringRes.key_education;
            case "change_work_flag_key": return StringRes.key_work;
            case "change_role_flag_key": return StringRes.key_role;
            case "change_income_flag_key": return StringRes.key_income;
            case "change_housing_situation_flag_key": return StringRes.key_house_state;
            case "change_sex_flag_key": return StringRes.key_sex;
            case "change_blood_flag_key": return StringRes.key_blood;
            case "change_marr_flag_key": return StringRes.key_marriage;
            case "change_love_opposite_flag_key": return StringRes.key_like_oppisition;
            case "change_ch_flag_key": return StringRes.key_child;
            case "change_other_love_flag_key": return StringRes.key_other_space_love;
            case "change_liverel_flag_key": return StringRes.key_partent;
            default: return StringRes.key_charm;
        }
    }
}
