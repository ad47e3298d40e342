/*
 * Builds a panel from the view_material_credits layout with back and commit buttons and a
 * horizontal RecyclerView of credits items backed by a CreditsAdapter. Setup runs in a fixed
 * order: inflate and find the views, create the adapter, attach it with a horizontal layout
 * manager and a spacing decoration, then wire the listeners. Button taps go to a
 * CreditsOnClickView host, while item and edit taps go to an OnCreditsListener; both are set from
 * outside. The owner pushes in the item list and the selected position, and the view forwards them
 * to the adapter.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.adapter.CreditsAdapter;
import com.ixteto.creation.adapter.ItemDecoration;
import com.ixteto.creation.bean.AssetItem;
import com.ixteto.creation.utils.NvAsset;
import com.ixteto.creation.utils.NvAssetManager;

import java.util.ArrayList;

public class MaterialCreditsView extends LinearLayout {
    private Context context;
    private LinearLayoutManager mLinearLayoutManager;
    private NvAssetManager mAssetManager;
    private CreditsAdapter mCreditsAdapter;
    private RecyclerView nameRecycleview;
    private ImageView back, commit;
    private OnCreditsListener mCreditsListener;
    private CreditsOnClickView onClickView;

    /**
     * Holds the list last passed to setmFilterDataArrayList; it starts empty and is replaced by
     * reference on each set.
     */
    private ArrayList<AssetItem> mFilterDataArrayList = new ArrayList<>();

    public void setOnClickView(CreditsOnClickView view) {
        this.onClickView = view;
    }

    public MaterialCreditsView(Context context) {
        super(context);
        initView(context);
    }

    public MaterialCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public MaterialCreditsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_material_credits, this);
        back = view.findViewById(R.id.back);
        commit = view.findViewById(R.id.commit);
        nameRecycleview = view.findViewById(R.id.recycler_view);
        // init must run before initData and initListener, because both use mCreditsAdapter, which
        // init creates.
        init(context);
        initData();
        initListener();
    }

    /**
     * Marks pos as selected in the adapter, scrolls it into view and refreshes every row; it does
     * nothing before the adapter exists.
     */
    public void setSelectedPos(int pos){
        if(mCreditsAdapter !=null){
            mCreditsAdapter.setSelectPos(pos);
            nameRecycleview.scrollToPosition(pos);
            mCreditsAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host may not have registered a handler yet, so a tap is ignored until
                // setOnClickView is called.
                if(onClickView != null){
                    onClickView.cancel();
                }
            }
        });

        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickView != null){
                    onClickView.commit();
                }
            }
        });

        // Forwards item and edit taps to mCreditsListener, dropping them while no listener is set.
        mCreditsAdapter.setOnItemClickListener(new CreditsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                if (null != mCreditsListener) {
                    mCreditsListener.onItemClick(v, pos);
                }
            }

            @Override
            public void onEditClick(View v, int pos) {
                if (null != mCreditsListener) {
                    mCreditsListener.onItemEditClick(v, pos);
                }
            }

        });
    }

    public ArrayList<AssetItem> getmFilterDataArrayList(){
        return mFilterDataArrayList;
    }

    private ArrayList<NvAsset> getLocalData(int type) {
        return mAssetManager.getUsableAssets(type, 1663, 0);
    }
    private void init(Context context){
        mCreditsAdapter = new CreditsAdapter(context);
        mCreditsAdapter.setOnItemClickListener(new CreditsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                mCreditsListener.onItemClick(v, pos);
            }

            @Override
            public void onEditClick(View v, int pos) {
                mCreditsListener.onItemEditClick(v, pos);

            }
        });
    }

    private void initData() {
        // Horizontal and not reversed, so items run left to right.
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        nameRecycleview.addItemDecoration(new ItemDecoration(0,20));
        nameRecycleview.setLayoutManager(mLinearLayoutManager);
        nameRecycleview.setAdapter(mCreditsAdapter);

    }

    /**
     * Implemented by the host to handle the back and commit buttons.
     */
    public interface CreditsOnClickView{
        void cancel();
        void commit();
    }

    /**
     * Keeps the list and passes the same reference to the adapter, which initView has already
     * created.
     */
    public void setmFilterDataArrayList(ArrayList<AssetItem> list) {
        this.mFilterDataArrayList = list;
        mCreditsAdapter.setCreditsDataList(list);
    }

    /**
     * Returns 0 when the adapter is missing, which looks the same as the first item being
     * selected.
     */
    public int getSelectedPos(){
        if(mCreditsAdapter !=null){
            return mCreditsAdapter.getSelectPos();
        }
        return 0;
    }

    /**
     * A null listener is accepted; item taps are then dropped by the listener wired in
     * initListener.
     */
    public void setFilterListener(OnCreditsListener listener) {
        mCreditsListener = listener;
    }

    /**
     * 适配器点击监听器
     */
    public interface OnCreditsListener {
        void onItemClick(View v, int pos);
        void onItemEditClick(View v, int pos);
    }
}
