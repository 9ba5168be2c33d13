/*
 * Adapter that maps ExpandableListView positions to titles by looking up each group title in the
 * child map; for example, with groups [A, B] and only A mapped to [x, y], group 0 has 2 children
 * and group 1 has 0. Rows are inflated once and reused through convertView, and the text is
 * rebound on every call. The same title lists are held by reference and never copied.
 */
package com.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer menu: one row per group title, and under a group the child titles kept under that
 * group's title. A group with no entry in the map has no children.
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupTitles;
    /**
     * Keyed by group title, so two groups with equal titles share one child list.
     */
    private HashMap<String, List<String>> childTitles;

    public ExpandableMenuAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> childTitles) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childTitles = childTitles;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up by title rather than by position, so a group missing from the map reports zero
        // children instead of failing.
        List<String> children = childTitles.get(groupTitles.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // This lookup has no null check; it relies on the list asking only for positions below
        // getChildrenCount, which is 0 for an unmapped group.
        return childTitles.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so children in different groups can share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The view is inflated only when the list has none to recycle; a reused row keeps its
        // layout, and only its text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_menu_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_menu_group);
        title.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_menu_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_menu_item);
        title.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's click listener.
        return true;
    }
}
