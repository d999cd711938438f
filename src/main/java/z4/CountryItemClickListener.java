package z4;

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
        // The card is inflated from the screen itself, so its context is the screen.
        CVMSelectCountryCVM screen = (CVMSelectCountryCVM) view.getContext();
        screen.selectedCountryCode = code;
        screen.binding.check.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
