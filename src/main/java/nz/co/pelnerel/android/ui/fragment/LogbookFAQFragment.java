/*
 * Shows the logbook FAQs as an expandable list. Each entry of the logbook_faqs string array
 * becomes a group, and the entry at the same index in logbook_faqs_content becomes its only child.
 * createFAQList and createFAQContentList build the adapter's group and child data, which are
 * paired by position, and onResume sets the action bar title.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.pelnerel.android.R;

public class LogbookFAQFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_logbook_faq, container, false);

        ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.listView);

        // The key arrays map the faq and content map entries onto text1 of the built-in layouts.
        // These keys must match the ones put in by the two create methods.
        SimpleExpandableListAdapter expListAdapter =
                new SimpleExpandableListAdapter(
                        getActivity(),
                        createFAQList(),
                        android.R.layout.simple_expandable_list_item_1,
                        new String[]{"faq"},
                        new int[]{android.R.id.text1},
                        createFAQContentList(),
                        android.R.layout.simple_list_item_1,
                        new String[]{"content"},
                        new int[]{android.R.id.text1}
                );
        listView.setAdapter(expListAdapter);

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_faq);
    }

    public List<Map<String, String>> createFAQList()
    {
        ArrayList<Map<String, String>> result = new ArrayList<>();
        // Questions and answers are paired by index, so both string arrays must keep the same
        // order and length.
        for (String str : Arrays.asList(getResources().getStringArray(R.array.logbook_faqs)))
        {
            Map<String, String> map = new HashMap<>();
            map.put("faq", str);
            result.add(map);
        }

        return result;
    }

    public List<List<Map<String, String>>> createFAQContentList()
    {
        List<List<Map<String, String>>> result = new ArrayList<>();

        for (String str : Arrays.asList(getResources().getStringArray(R.array.logbook_faqs_content)))
        {
            // Each group gets a child list holding exactly one map.
            List<Map<String, String>> stringStringMapArrayList = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("content", str);
            stringStringMapArrayList.add(map);

            result.add(stringStringMapArrayList);
        }

        return result;
    }
}
