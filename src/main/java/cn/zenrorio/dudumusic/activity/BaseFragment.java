package cn.zenrorio.dudumusic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lidroid.xutils.exception.HttpException;

import cn.zenrorio.dudumusic.utils.NetUtils;

/**
 * Base of the older fragments, the fragment twin of activity.BaseActivity: onCreateView builds the
 * view, reads the data and sets the listeners; the fragment passes itself to the xUtils requests
 * and their answers come to processNetData.
 */
public abstract class BaseFragment extends Fragment implements NetUtils.NetCallBackListener, View.OnClickListener {

    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = initView(inflater);
        initData(savedInstanceState);
        setClickListener();
        return view;
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setClickListener();

    public abstract void processNetData(String url, String data);

    @Override
    public void onStartRequest() {
    }

    @Override
    public void onSuccess(String url, String result) {
        processNetData(url, result);
    }

    @Override
    public void onFailure(String url, HttpException exception, String msg) {
    }

    /** fragments that set themselves as click listener override it */
    @Override
    public void onClick(View v) {
    }
}
