package z4;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.cvmuicvm.cvmactivitycvm.CVMSelectCountryCVM;

import java.util.HashMap;

/**
 * Picks the tapped country: it alone is checked, it becomes the screen's selection, the confirm
 * icon shows and the list is drawn again.
 */
public class CountryItemClickListener implements View.OnClickListener {
    private final RecyclerView.Adapter<?> adapter;
    private final HashMap<String, Integer> checkedPositions;
    private final HashMap<String, Object> item;

    public CountryItemClickListener(RecyclerView.Adapter<?> adapter, HashMap<String, Integer> checkedPositions, HashMap<String, Object> item) {
        this.adapter = adapter;
        this.checkedPositions = checkedPositions;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String code = (String) item.get("code");
        checkedPositions.clear();
        checkedPositions.put(code, ((RecyclerView) view.getParent()).getChildAdapterPosition(view));
        // The card's context may be a theme wrapper around the screen.
        Context context = view.getContext();
        while (!(context instanceof CVMSelectCountryCVM)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        CVMSelectCountryCVM screen = (CVMSelectCountryCVM) context;
        screen.selectedCountryCode = code;
        screen.binding.check.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
