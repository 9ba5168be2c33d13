package app.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.allenex.easypay.R;
import com.allenex.easypay.models.response.Question;

import java.util.List;

/**
 * Security question rows: a check box with the question's description. Each tick or untick is
 * reported to the context, which must implement QuestionCheckListener, with the row's position.
 */
public class QuestionAdapter extends ArrayAdapter<Question> {

    public interface QuestionCheckListener {
        void onQuestionChecked(boolean isChecked, int position);
    }

    private final int resource;
    private final QuestionCheckListener listener;
    // Rows are recycled, so the ticks are kept here by position rather than on the views.
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public QuestionAdapter(Context context, int resource, List<Question> questions) {
        super(context, resource, questions);
        this.resource = resource;
        this.listener = (QuestionCheckListener) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        CheckBox checkBox = row.findViewById(R.id.cb_question);
        // The old listener is removed first, so restoring a recycled row's tick reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(getItem(position).description);
        checkBox.setChecked(checkedPositions.get(position));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedPositions.put(position, isChecked);
            listener.onQuestionChecked(isChecked, position);
        });
        return row;
    }
}
