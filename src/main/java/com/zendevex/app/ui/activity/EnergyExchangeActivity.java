/*
 * Lets the logged-in user exchange an entered amount of water. onInit shows a fixed rate hint and
 * fetches the user's current water count. updateHint displays that count, and submitExchange
 * checks the entered amount against it before sending the exchange request. On success the screen
 * closes with result code 200.
 */
package com.zendevex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.QueryWaterModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

/**
 * 能量兑换
 */
public class EnergyExchangeActivity extends BaseActivity {

  @BindView(R.id.im_back) ImageView im_back;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.tv_complete) TextView tv_complete;
  @BindView(R.id.tv_hint_2) TextView tv_hint_2;
  @BindView(R.id.tv_hint) TextView tv_hint;
  @BindView(R.id.ed_count) EditText ed_count;

  /** 当前浇灌水 */
  private int waterCount;

  @Override
  public int getLayoutId() {
    return R.layout.activity_energy_exchange;
  }

  @Override
  public void onInit(@Nullable Bundle savedInstanceState) {
    super.onInit(savedInstanceState);

    tv_title.setText(R.string.energy_exchange_title);

    initViews();
    loadWater();
  }

  /** 初始化所有控件 */
  private void initViews() {
    // The hint is formatted with the constants 1 and 5; 5 is the same factor that updateHint
    // multiplies by.
    tv_hint_2.setText(getString(R.string.energy_exchange_hint_2, 1, 5));

    tv_complete.setVisibility(View.VISIBLE);

    im_back.setOnClickListener(v -> finish());
    tv_complete.setOnClickListener(v -> submitExchange());
  }

  /** 提交兑换 */
  private void submitExchange() {
    String countStr = ed_count.getText().toString();
    if (countStr.trim().isEmpty()) {
      showMessage(R.string.energy_exchange_hint_3);
      return;
    }

    // count stays 0 when parsing fails, for example for a number too large for an int, so bad
    // input ends in the count <= 0 message below.
    int count = 0;
    try {
      count = Integer.valueOf(countStr);
    } catch (Exception ignored) {
    }

    if (count <= 0) {
      showMessage(R.string.energy_exchange_hint_4);
      return;
    }
    // waterCount is 0 until loadWater succeeds, so before then every exchange is refused with this
    // message.
    if (waterCount < count) {
      showMessage(R.string.energy_exchange_hint_5);
      return;
    }

    UserApi api = HttpUtils.createService(UserApi.class);

    HttpUtils.subscribe(api.waterExchange(UserUtils.getToken(), UserUtils.getId(), count), new HttpListener<BaseModel>() {
      @Override
      public void onFailure(Throwable e, int code) {
        EnergyExchangeActivity.this.showMessage(R.string.energy_exchange_hint_7);
      }

      @Override
      public void onSuccess(BaseModel model) {
        EnergyExchangeActivity.this.showMessage(R.string.energy_exchange_hint_6);
        // The opener receives result code 200, not RESULT_OK, which is -1.
        setResult(200);
        finish();
      }
    });
  }

  /** 加载用户能量 */
  private void loadWater() {
    UserApi api = HttpUtils.createService(UserApi.class);

    HttpUtils.subscribe(api.queryWater(UserUtils.getToken(), UserUtils.getId()), new HttpListener<QueryWaterModel>() {
      @Override
      public void onSuccess(QueryWaterModel model) {
        // A response without data leaves waterCount and the hint unchanged, and a failed request
        // changes nothing either.
        if (model.data != null) {
          waterCount = model.data.waterNum;
          updateHint();
        }
      }

      @Override
      public void onFailure(Throwable e, int code) {

      }
    });
  }

  /** 更新能量兑换提示信息 */
  private void updateHint() {
    // Shows the count and five times the count; for example, 12 water gives 12 and 60.
    String source = getString(R.string.energy_exchange_hint, waterCount, waterCount * 5);
    tv_hint.setText(source);
  }
}
