/*
 * City picker that loads root regions from the local database, or from the "entity/root_regions"
 * endpoint when the database is empty. It groups the regions by province for the list and tries to
 * match the Baidu-located city to one of them. Server replies pass through the handler, which
 * replaces the stored regions, rebuilds the list and starts location. A picked or located region
 * is written to the static Constant fields and LoginUtil storage; with the login flag the screen
 * opens the person or company index, otherwise it returns the region with result code 9. A version
 * check against "entity/region_update" refetches regions when the server's version is newer.
 */
package com.example.myjob.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.CompanyIndexActivity;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.adapter.region.RootRegionAdapter;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.model.UserProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RootRegionActivity_bak extends BaseActivity {

    public static final String TAG = "RootRegionActivity";
    private List<String> lastNames;
    private List<Region> lastRegions;
    /**
     * Set from the intent extras; decides whether a selection opens an index screen or returns a
     * result to the caller.
     */
    private boolean islogin = false;
    /**
     * Lets a failed city match trigger at most one region refetch for this activity.
     */
    private boolean mLocReloaded = false;
    private TextView mLocCity;
    private GridView lastGrid;
    /**
     * dwLogRegion is the located region that a click on the current-city text selects; mLocRegion
     * is the region last handed to cityOnSelect.
     */
    private Region mLocRegion, dwLogRegion;
    /**
     * results is the flat region list used for name lookups; regions is the province-grouped list
     * the adapter shows.
     */
    private List<Region> regions = new ArrayList<Region>(), results = new ArrayList<Region>();
    private ListView mRegionListView;
    /**
     * Set in onCreate and returned by getContext.
     */
    private static RootRegionActivity_bak mInstance;
    private RootRegionAdapter mRegionAdapter;
    private CommonDao mCommonDao;


    /**
     * Created during construction, so it runs on the thread that built the activity; only messages
     * with arg1 0, carrying the full response, are acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        // A JSONException from reading "results" skips to the catch, leaving the
                        // database and list as they were.
                        results = JSON.parseObject(obj.getString("results")
                                .toString(), new TypeReference<List<Region>>() {
                        });
                        // Clearing before the batch insert makes the database hold exactly the
                        // server's list rather than old rows plus new ones.
                        mCommonDao.clearAllRegions();
                        mCommonDao.batchAddRegions(results);
                        // convertRegions rebuilds regions, and a fresh adapter is then set on the
                        // list.
                        convertRegions(results);
                        mRegionAdapter = new RootRegionAdapter(RootRegionActivity_bak.this, regions, islogin);
                        mRegionListView.setAdapter(mRegionAdapter);
                        // Location starts only after results is filled, so the located city can be
                        // matched against it.
                        location();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the most recently created activity, or null before any onCreate.
     */
    public static RootRegionActivity_bak getContext() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_region);
        mInstance = this;

        // The header reads "当前城市-" plus the stored region name, falling back to "地区选择" when the
        // name is null or empty.
        String regname = UserProxy.getInstance().getRegionName("宁波");

        Head head;
        if(regname!=null&&!regname.equals(""))
            head = new Head(this,"当前城市-"+regname);
        else
            head = new Head(this,"地区选择");
        Bundle bundle = this.getIntent().getExtras();
        // Any extras present select initHead(false); a launch with no extras uses initHead(true).
        if (bundle != null) {
            // Reads the "isLogin" extra written by actionStart, falling back to "islogin".
            islogin = bundle.getBoolean("isLogin", bundle.getBoolean("islogin"));
            head.initHead(false);
        } else {
            head.initHead(true);
        }

        // 获取地区版本更新校验
        checkUpdateRegion();


        mCommonDao = CommonDao.getInstance(this);

        initView();
        // An empty database defers list building and location to the handler after getData;
        // otherwise the list is built right away from the stored rows.
        results = mCommonDao.getAllRegions();
        if (results.isEmpty()) {
            getData();
        } else {
            convertRegions(results);

            mRegionAdapter = new RootRegionAdapter(RootRegionActivity_bak.this, regions, islogin);
            mRegionListView.setAdapter(mRegionAdapter);

            /**
             * 新地址选择
             *
             */
            if (Constant.dwRegion == null) {
                // With no located region yet in this process, an empty stored city name starts
                // location, while a non-empty one is matched by name instead.
                if (Constant.dwcityname.equals("")) {
                    location();
                } else {
                    LoadDwByCityName();
                }
            } else {
                // An empty stored id becomes 0, and cityOnSelect ignores id 0, so the screen stays
                // open in that case.
                int rid = Integer.parseInt(TextUtils.isEmpty(LoginUtil.getRegionId(this, "" + Constant.regionId)) ? "0" : LoginUtil.getRegionId(this, "" + Constant.regionId));
                String rName = LoginUtil.getRegionName(this, Constant.regionName);
                mLocRegion = new Region();
                mLocRegion.setRegionId(rid);
                mLocRegion.setName(rName);
                // With the login flag the stored region is applied at once; without it the
                // current-city text only becomes clickable.
                if (islogin) {
                    cityOnSelect(mLocRegion);
                } else {
                    mLocCity.setClickable(true);
                }
            }
        }
    }

    /**
     * On a name miss this shows the failure text, refetches regions, and with the login flag falls
     * back to the stored region when its id is nonzero. On a hit it records the region as located,
     * including in Constant.dwRegion so later launches skip the lookup.
     */
    private void LoadDwByCityName() {
        String city = Constant.dwcityname;
        Region region = getRegionByName(city);
        if (region == null) {
            mLocCity.setText(R.string.loc_fail_msg);
            getData();
            if (islogin) {
                int rid = Integer.parseInt(LoginUtil.getRegionId(RootRegionActivity_bak.this, "" + Constant.regionId));
                String rName = LoginUtil.getRegionName(RootRegionActivity_bak.this, Constant.regionName);

                if (rid != 0) {
                    mLocRegion = new Region();
                    mLocRegion.setRegionId(rid);
                    mLocRegion.setName(rName);
                    cityOnSelect(mLocRegion);
                }
            }
        } else {
            mLocCity.setClickable(true);
            mLocCity.setText(city);
            dwLogRegion = region;
            Constant.dwRegion = region;
            mLocRegion = region;
            if (islogin) {
                cityOnSelect(mLocRegion);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // A click picks the located region, falling back to Constant.dwRegion from an earlier
        // match in this process; when both are null the click does nothing.
        mLocCity = (TextView) findViewById(R.id.txt_current_city);
        mLocCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dwLogRegion != null) {
                    cityOnSelect(dwLogRegion);
                } else {
                    dwLogRegion = Constant.dwRegion;
                    if (dwLogRegion != null) {
                        cityOnSelect(dwLogRegion);
                    }
                }
            }
        });
        mRegionListView = (ListView) findViewById(R.id.list_view_region);
    }

    /**
     * Only an "isNo" of "0" forwards the whole response to the handler, where parsing and list
     * updates run. A null response or a JSONException leaves the screen unchanged.
     */
    private void getData() {
        NetUtil.HttpGetData("entity/root_regions", new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                if (post != null) {
                    try {
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo)) {
                            msg.arg1 = 0;
                            msg.obj = post;
                            handler.sendMessage(msg);
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取本地记录
     */
    private void initLastRegion() {
        // Fills a grid with the names of recently used regions; grid position arg2 indexes
        // lastRegions directly because both lists share the same order.
        lastRegions = CommonDao.getInstance(this).getLastRegions();
        lastNames = new ArrayList<String>();
        for (Region x : lastRegions) {
            lastNames.add(x.getName());
        }
        ViewGroup.LayoutParams para;
        para = lastGrid.getLayoutParams();
        lastGrid.setLayoutParams(para);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RootRegionActivity_bak.this, R.layout.text4, lastNames);
        lastGrid.setAdapter(dataAdapter);
        lastGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // A tapped recent region becomes current in Constant and storage and is added to
                // the recent list again before the screen navigates or goes back.
                Constant.regionId = lastRegions.get(arg2).getRegionId();
                Constant.regionName = lastRegions.get(arg2).getName();
                LoginUtil.setRegionId(RootRegionActivity_bak.this, "" + Constant.regionId);
                LoginUtil.setRegionName(RootRegionActivity_bak.this, Constant.regionName);
                CommonDao.getInstance(RootRegionActivity_bak.this).addLastRegion(lastRegions.get(arg2));
                if (islogin) {
                    if (Constant.isUser)
                        startActivity(new Intent(RootRegionActivity_bak.this, PersonIndexActivity.class));
                    else
                        startActivity(new Intent(RootRegionActivity_bak.this, CompanyIndexActivity.class));
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    finish();
                } else {
                    onBackPressed();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLocator.getInstance().unbindService();
    }

    /**
     * Runs a linear exact-match scan over results and returns the first hit, or null when nothing
     * matches or results is empty.
     */
    private Region getRegionByName(String name) {
        Region region = null;
        for (Region obj : results) {
            if (obj.getName().equals(name)) {
                return obj;
            }
        }
        return region;
    }

    /**
     * Constant is updated before validation, so an invalid region still overwrites it. Storage is
     * written and the screen left only when the id is nonzero and the name non-empty; for example
     * id 0 changes Constant but keeps the screen open. A non-login pick returns result code 9 with
     * "name" and "id" extras.
     */
    public void cityOnSelect(Region mLocRegion) {
        Constant.regionId = mLocRegion.getRegionId();
        Constant.regionName = mLocRegion.getName();

        if(Constant.regionId != 0 && !Constant.regionName.equals("")) {
            LoginUtil.setRegionId(this, "" + Constant.regionId);
            LoginUtil.setRegionName(this, Constant.regionName);
            if (islogin) {
                if (Constant.isUser)
                    startActivity(new Intent(this, PersonIndexActivity.class));
                else
                    startActivity(new Intent(this, CompanyIndexActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                finish();
            } else {
                Intent data=new Intent();
                data.putExtra("name", Constant.regionName);
                data.putExtra("id", Constant.regionId);
                setResult(9, data);
                finish();
            }
        }
    }

    /**
     * 重新选择城市界面
     *
     * @param context
     */
    public static void actionStart(Context context, boolean isLogin) {
        // The "isLogin" extra also makes extras non-null, which selects initHead(false) in
        // onCreate.
        Intent intent = new Intent(context, RootRegionActivity_bak.class);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    /**
     * 从地区列表集合中分解出省与市的关系集合
     *
     * @param pRegions
     */
    public void convertRegions(List<Region> pRegions) {
        // The TreeMap is keyed by province id, so the output is sorted by ascending province id.
        // The first region seen for a province heads its group, and every region, the head
        // included, is appended to that head's sub-list as a copy holding only name and id.
        // Because sub-items are copies, a head never contains itself. For example, A(p2), B(p1),
        // C(p2) yields [B{B'}, A{A', C'}].
        regions.clear();

        Map<Integer, Region> map = new TreeMap<Integer, Region>();
        for (Region region : pRegions) {
            if (map.get(region.getProvinceId()) == null) {
                map.put(region.getProvinceId(), region);
            }

            // 把每个地区 包括省自身作为市添加到省的字地区列表中 此为拷贝的复制的技术
            Region regionItem = new Region();
            regionItem.setName(region.getName());
            regionItem.setRegionId(region.getRegionId());
            map.get(region.getProvinceId()).getSubRegions().add(regionItem);
        }

        for (Map.Entry<Integer, Region> entry : map.entrySet()) {
            regions.add(entry.getValue());
        }
    }


    /**
     * Binding replaces any earlier listener on the shared client, and with the 500 ms scan span
     * this callback can fire repeatedly. Every "市" character is removed from the city name before
     * lookup, so a returned "X市" is matched as "X".
     */
    private void location() {
        BLocator.getInstance().bindService(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (TextUtils.isEmpty(bdLocation.getCity())) {
                    mLocCity.setText(R.string.loc_fail_msg);
                } else {
                    String city = bdLocation.getCity().replace("市", "");
                    Region obj = getRegionByName(city);
                    if (obj == null) {
                        mLocCity.setText(R.string.loc_fail_msg);
                        // The refetch happens only on the first miss, so repeated fixes for an
                        // unknown city do not keep calling the server.
                        if (!mLocReloaded) {
                            mLocReloaded = true;
                            getData();
                        }
                        if (islogin) {
                            // Restores the stored region into Constant and opens it only when the
                            // stored id is nonzero.
                            int rid = Integer.parseInt(LoginUtil.getRegionId(RootRegionActivity_bak.this, "" + Constant.regionId));
                            Constant.regionId = rid;
                            String rName = LoginUtil.getRegionName(RootRegionActivity_bak.this, Constant.regionName);
                            Constant.regionName = rName;
                            if (rid != 0) {
                                mLocRegion = new Region();
                                mLocRegion.setRegionId(rid);
                                mLocRegion.setName(rName);
                                cityOnSelect(mLocRegion);
                            }
                        }
                    } else {
                        // The matched region is saved first and then read back into Constant; the
                        // fallbacks apply only if storage returns nothing.
                        LoginUtil.setRegionName(RootRegionActivity_bak.this, obj.getName());
                        LoginUtil.setRegionId(RootRegionActivity_bak.this, "" + obj.getRegionId());
                        Constant.regionName = LoginUtil.getRegionName(RootRegionActivity_bak.this, "宁波");
                        Constant.regionId = Integer.parseInt(LoginUtil.getRegionId(RootRegionActivity_bak.this, "1"));
                        mLocCity.setClickable(true);
                        mLocCity.setText(city);
                        dwLogRegion = obj;
                        Constant.dwRegion = obj;
                        mLocRegion = obj;
                        if (islogin) {
                            cityOnSelect(mLocRegion);
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查地区版本更新数据
     */
    private void checkUpdateRegion() {
        // Sends the stored version (default 0). When the reply's "isNo" is "0" and its version is
        // greater, the new version is saved and regions are refetched. For example, stored 3 and
        // server 5 saves 5 and calls getData, while server 3 does nothing.
        Map<String, Object> params = new HashMap<String, Object>();
        final int oVersion = LoginUtil.getRegionUpdate(this, 0);
        params.put("Version", oVersion);
        NetUtil.HttpPostData("entity/region_update", params, new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                if (post != null) {
                    try {
                        String isNo = post.getString("isNo");
                        if ("0".equals(isNo)) {
                            final int nVersion = post.getInt("version");
                            if (nVersion > oVersion) {
                                LoginUtil.setRegionUpdate(RootRegionActivity_bak.this, nVersion);
                                //重新获取最新的地区数据
                                RootRegionActivity_bak.this.getData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
