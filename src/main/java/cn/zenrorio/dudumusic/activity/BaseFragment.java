package cn.zenrorio.dudumusic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.exception.HttpException;

import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * Base of the older fragments, the fragment side of activity.BaseActivity: onCreateView builds the
 * view (initView), then reads the data and sets the listeners; processNetData receives the answers
 * of the xUtils requests made with the fragment as listener.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, NetUtils.NetCallBackListener {

    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater);
        initData(savedInstanceState);
        setClickListener();
        return view;
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setClickListener();

    public abstract void processNetData(String url, String result);

    /** fragments that pass themselves as click listener handle their views in their own onClick */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStartRequest() {
    }

    /** an answer that comes after the fragment has left its activity is dropped */
    @Override
    public void onSuccess(String url, String result) {
        if (!isAdded()) return;
        processNetData(url, result);
    }

    @Override
    public void onFailure(String url, HttpException exception, String msg) {
    }
}
