package lang.language.toUkrainian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

import lang.language.toUkrainian.R;

/**
 * Lists the languages that the adapters know. The one tapped is saved, and every list and pager
 * bound afterwards shows its translations.
 */
public class FragmentSettings extends Fragment {

    private static final String KEY = "language_choice";

    /** The saved language name, spelled as in R.array.languages; "English" when none is saved. */
    public static String GetSaveChoice(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "English");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        List<String> languages = Arrays.asList(getResources().getStringArray(R.array.languages));
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, languages));
        list.setItemChecked(languages.indexOf(GetSaveChoice(context)), true);
        list.setOnItemClickListener((parent, view, position, id) ->
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(KEY, languages.get(position)).apply());
        return list;
    }
}
