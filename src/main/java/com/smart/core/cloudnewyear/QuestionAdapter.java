/*
 * RecyclerView adapter that shows one numbered cell per CdmDetails.Details entry. A cell is
 * coloured blue with a right-answer border when getResult() is 1, and red with an error border
 * when it is 0.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

public class QuestionAdapter extends BaseRecyclerViewAdapter {
    /**
     * The list is kept by reference, and a null list gives zero items.
     */
    private List<CdmDetails.Details> _list = null;

    public QuestionAdapter(RecyclerView recyclerView,List<CdmDetails.Details> list) {
        super(recyclerView);
        this._list=list;
    }

    @Override
    public int getItemCount() {
        return _list==null?0:_list.size();
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder questionHolder = (QuestionHolder) holder;
            CdmDetails.Details Details = _list.get(position);
            if (Details != null) {
                // Numbers are 1-based, so position 0 shows "1"; concatenating with an empty string
                // turns the int into text.
                questionHolder.number.setText(position+1+"");

                // Results other than 1 or 0 leave the colour and background unchanged, so a
                // recycled holder can keep the previous item's styling.
                if(Details.getResult()==1)
                {
                    questionHolder.number.setTextColor(getContext().getResources().getColor(R.color.QA_blue));
                    questionHolder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_right_border));
                }
                else if(Details.getResult()==0)
                {
                    questionHolder.number.setTextColor(getContext().getResources().getColor(R.color.QA_red));
                    questionHolder.border.setBackground(getContext().getResources().getDrawable(R.drawable.qa_error_border));
                }


            }
        }
        // The base class binding runs after the styling, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored before inflating, because getContext() supplies the inflater here
        // and the resources used during binding.
        bindContext(parent.getContext());
        return new QuestionHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_reult, parent, false));
    }

    public class QuestionHolder extends BaseViewHolder {
        public TextView number;
        public View border;

        public QuestionHolder(View view) {
            super(view);
            number=(TextView) $(R.id.qa_item_number);
            border=$(R.id.qa_item_border);
        }
    }

}
