/*
 * Lets the user pick job categories, regions and settlement terms as toggleable grid cells, plus
 * one sort order, then hands the picks back to the calling activity and stores them per region.
 * onCreate first restores the last saved picks from shared preferences into the saved maps, then
 * fills the grids from cached JSON files. Each adapter's constructor moves saved ids that appear
 * in its list into the matching working map, and cell clicks toggle ids in that working map. The
 * complete button requires all three working maps to be non-empty, joins each into a
 * comma-separated id string, returns them as intent extras and saves them as JSON for the next
 * visit.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.myjob.MainApplication;
import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.FilterSubscribePresenter;
import com.example.myjob.activity.view.FilterSubscribeView;
import com.example.myjob.common.FileUtils;
import com.example.myjob.common.SharedPrefrenceUtil;
import com.example.myjob.http.api.AllCategoryAPI;
import com.example.myjob.http.api.RegionGetPostAPI;
import com.example.myjob.http.api.TermAPI;
import com.example.myjob.model.Category;
import com.example.myjob.model.RegionModel;
import com.example.myjob.model.TermModel;
import com.example.myjob.model.UserProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the FilterSubscribeView for its presenter; all selection state lives in this activity's
 * fields, and the inner adapters read and write those fields directly.
 */
public class FilterSubscribeActivity extends BaseActivity implements FilterSubscribeView{
    @ViewInject(R.id.Job_intentionGridview)
    private GridView Job_intentionGridview;

    @ViewInject(R.id.Job_areaGridview)
    private GridView Job_areaGridview;


    @ViewInject(R.id.job_termGridview)
    private GridView job_termGridview;


    @ViewInject(R.id.clear_condition_btn)
    private TextView clear_condition_btn;

    @ViewInject(R.id.filte_complete_btn)
    private TextView filte_complete_btn;


    /**
     * Holds the parsed category, term and region lists; it must exist before the parseLocal
     * methods run, because they store their lists through it.
     */
    private FilterSubscribePresenter presenter;

    private List<Category> categorylist= new ArrayList<Category>();
    /**
     * Each adapter is replaced whenever its initJob method runs again, and each new one repeats
     * the move of saved ids in its constructor.
     */
    private AreaAdapter areaAdapter;
    private CategoryAdapter categoryAdapter;
    private TermAdapter termAdapter;

    /////////订阅需要的参数
    private String Regions;
    /**
     * Raw comma-separated strings and their split parts, filled by parseJson and only used while
     * parsing.
     */
    private String Categories;
    private String Terms;
    /**
     * Sort choice, 1, 2 or 3 as noted on the radio buttons; restored by parseJson and returned as
     * the OrderById extra. It stays 0 when nothing was saved and no button is picked.
     */
    private int OrderById;
    private String[] RegionsStr;
    private String[] CategoriesStr;
    private String[] TermsStr;
    /**
     * Each map uses the id string as both key and value, so values() yields the ids; an entry
     * leaves a saved map once it is moved into the working map.
     */
    private Map<String, String> SubscribeRegionsmap = new HashMap<String, String>();//只在初始化时赋值
    private Map<String, String> SubscribeCategoriesmap = new HashMap<String, String>();
    private Map<String, String> SubscribeTermsmap = new HashMap<String, String>();

    /**
     * The working maps decide the result: the complete button requires each to be non-empty and
     * joins their values.
     */
    private Map<String, String> SubscribeNewRegionsmap = new HashMap<String, String>();//用户增删改查得到的值
    private Map<String, String> SubscribeNewCategoriesmap = new HashMap<String, String>();
    private Map<String, String> SubscribeNewTermsmap = new HashMap<String, String>();

    //排序要用
    @ViewInject(R.id.job_orderRadioGroup)
    private RadioGroup job_orderRadioGroup;

    @ViewInject(R.id.newlast)
    private RadioButton newlast;//最新上传-->id:1
    @ViewInject(R.id.moneybig)
    private RadioButton moneybig;//薪资最高-->id:2
    @ViewInject(R.id.numlarge)
    private RadioButton numlarge;//-->id:3


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_subscribe);

        backActivity();
        ViewUtils.inject(this);
        // This button only closes the screen without calling setResult, so the caller gets the
        // default canceled result and the stored preferences stay unchanged.
        clear_condition_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The key includes the region id, so each region keeps its own saved subscription; "empty"
        // is the default that parseJson treats as nothing saved.
        String jsonstr = SharedPrefrenceUtil.getSharedPreferences(this, "user_msg",
                "subscribe_city_" + UserProxy.getInstance().getRegionId("1"), "empty");
        // Must run before any adapter is built, because adapter constructors move ids from the
        // saved maps into the working maps.
        parseJson(jsonstr);



        // Created before the parseLocal calls below, which store their lists through it.
        presenter = new FilterSubscribePresenter(this,this);
        parseLocalCategorys();
        parseLocalTerms();
        parseLocalRegions(UserProxy.getInstance().getRegionId("1"));
        presenter.startSearchRequest();

        /////初始化排序
        initSortGridview();

        filte_complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order of categories, regions, terms; only the first empty group gets
                // a toast, and nothing is returned or saved.
                if(SubscribeNewCategoriesmap.size()==0){
                    showCustomToastBase("请选择订阅工作意向",R.drawable.shibai);
                }else if(SubscribeNewRegionsmap.size()==0){
                    showCustomToastBase("请选择订阅区域",R.drawable.shibai);
                }else if(SubscribeNewTermsmap.size()==0){
                    showCustomToastBase("请选择订阅结算周期",R.drawable.shibai);
                }else {
                    Intent intent=new Intent();

                    // Each join appends every value plus a comma, then drops the last character,
                    // e.g. values "3" and "7" give "3,7," then "3,7". HashMap iteration order is
                    // not defined, so the id order in the string can vary.
                    StringBuilder RegionIds = new StringBuilder();
                    StringBuilder JobCategories = new StringBuilder();
                    StringBuilder TermIds = new StringBuilder();

                    if (SubscribeNewRegionsmap.size() > 0) {
                        for (String value : SubscribeNewRegionsmap.values()) {
                            RegionIds.append(value).append(",");
                        }
                        if (RegionIds.length() > 0) {
                            RegionIds.deleteCharAt(RegionIds.length() - 1);
                        }
                    }

                    if (SubscribeNewCategoriesmap.size() > 0) {
                        for (String value : SubscribeNewCategoriesmap.values()) {
                            JobCategories.append(value).append(",");
                        }
                        if (JobCategories.length() > 0) {
                            JobCategories.deleteCharAt(JobCategories.length() - 1);
                        }
                    }

                    if (SubscribeNewTermsmap.size() > 0) {
                        for (String value : SubscribeNewTermsmap.values()) {
                            TermIds.append(value).append(",");
                        }
                        if (TermIds.length() > 0) {
                            TermIds.deleteCharAt(TermIds.length() - 1);
                        }
                    }

                     // These extra names differ from the JSON keys saveLocalJson writes
                     // (RegionIds, JobCategories); the caller reads these names, parseJson reads
                     // the JSON ones.
                     intent.putExtra("Regions",RegionIds.toString());
                     intent.putExtra("Categories",JobCategories.toString());
                     intent.putExtra("TermIds",TermIds.toString());
                     intent.putExtra("OrderById",OrderById);

                     // Saved before finishing, so the next opening for the same region id restores
                     // these picks.
                     saveLocalJson(RegionIds,JobCategories,TermIds,OrderById);

                    setResult(101, intent);
                    finish();

                }
            }
        });






    }

    /**
     * 加载本地的地区列表
     */
    private void parseLocalRegions(String citeId){
        // The cache file name includes the region id. The grid is filled only when the file
        // exists, its text is non-empty and parsing gives a non-null, non-empty list; otherwise no
        // adapter is set here.
        File AllRegionlist = new File(FileUtils.getCacheDir(), "allregions_" + citeId);
        if (AllRegionlist.exists()) {

            String regionsjson = FileUtils.loadLocal("allregions_" + citeId);
            // The same text is parsed once for each check and again for the value handed to the
            // presenter.
            if (!regionsjson.equals("")&&RegionGetPostAPI.parseRegionData(regionsjson)!=null&& RegionGetPostAPI.parseRegionData(regionsjson).size() != 0) {

                presenter.setRegionList(RegionGetPostAPI.parseRegionData(regionsjson));
                initJob_areaGridview(presenter.getRegionList());
            }


        }

    }

    /**
     * 加载本地的结算周期
     */
    private void parseLocalTerms(){

        // Follows the same rule as the region cache: a grid is filled only from an existing,
        // non-empty file that parses to a non-empty list.
        File AllTermslist = new File(FileUtils.getCacheDir(), "terms");
        if (AllTermslist.exists()) {

            String termsjson = FileUtils.loadLocal("terms");
            if (!termsjson.equals("")&&TermAPI.parseTermsData(termsjson)!=null&&TermAPI.parseTermsData(termsjson).size() != 0) {

                presenter.setTermModelList(TermAPI.parseTermsData(termsjson));
                initJob_termGridview(presenter.getTermModelList());
            }
        }

    }

    /**
     * 加载本地的工作分类
     */
    private void parseLocalCategorys(){
        // Follows the same rule again, for the category cache file.
        File Allcategorylist = new File(FileUtils.getCacheDir(), "AllCategory");

        if (Allcategorylist.exists()) {

            String categorysjson = FileUtils.loadLocal("AllCategory");
            if (!categorysjson.equals("") && AllCategoryAPI.parseCategoriesData(categorysjson)!=null && AllCategoryAPI.parseCategoriesData(categorysjson).size() != 0) {


                presenter.setCategoryList(AllCategoryAPI.parseCategoriesData(categorysjson));
                initJob_intentionGridview(presenter.getCategoryList());
            }


        }

    }


    /**
     * 订阅条件以json字符串保存在SharedPrefrence中，新值覆盖旧值

     json格式--》得到一个json字符串
     RegionIds=**,**,**
     JobCategories=**,**
     TermIds=**
     OrderById=*

     */

    private void saveLocalJson(StringBuilder RegionIds,StringBuilder JobCategories,StringBuilder TermIds,int OrderById){

        // The keys must match the ones parseJson looks for. Example result:
        // {"RegionIds":"3,7","JobCategories":"12","TermIds":"1","OrderById":2}, which replaces any
        // earlier value under the per-region key.
        JSONObject saveJson = new JSONObject();
        try {

            saveJson.put("RegionIds",RegionIds.toString());
            saveJson.put("JobCategories",JobCategories.toString());
            saveJson.put("TermIds",TermIds.toString());
            saveJson.put("OrderById",OrderById);
            Log.i("xx","save orderbyid="+OrderById);

            SharedPrefrenceUtil.setSharedPreferences(MainApplication.getContext(), "user_msg",
                    "subscribe_city_" + UserProxy.getInstance().getRegionId("1"),saveJson.toString());
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the earlier saved value stays.
            e.printStackTrace();
        }




    }

    private void parseJson(String jsonstr){
        // "empty" is the default passed to the preferences read in onCreate, so it means no
        // subscription was saved for this region.
        if(!jsonstr.equals("empty")){

            try {
                JSONObject saveJson = new JSONObject(jsonstr);
                // Walks the keys actually present, so a missing key leaves its map empty and
                // OrderById at 0; unknown keys are ignored.
                Iterator iter = saveJson.keys();
                while (iter.hasNext()) {

                    String key = (String) iter.next();

                    if (key.equals("RegionIds")) {
                        Regions = saveJson.getString("RegionIds");
                        // Blank strings are skipped because "".split(",") yields one empty string,
                        // which would add an empty id.
                        if (!Regions.equals("")) {
                            RegionsStr = Regions.split(",");
                            for (int i = 0; i < RegionsStr.length; i++) {
                                // E.g. "3,7" puts 3→3 and 7→7 into the saved region map.
                                SubscribeRegionsmap.put(RegionsStr[i], RegionsStr[i]);
                            }
                        }
                    } else if (key.equals("JobCategories")) {
                        Categories = saveJson.getString("JobCategories");
                        if (!Categories.equals("")) {
                            CategoriesStr = Categories.split(",");
                            for (int i = 0; i < CategoriesStr.length; i++) {
                                SubscribeCategoriesmap.put(CategoriesStr[i], CategoriesStr[i]);
                            }
                        }
                    } else if (key.equals("TermIds")) {
                        Terms = saveJson.getString("TermIds");
                        if (!Terms.equals("")) {
                            TermsStr = Terms.split(",");
                            for (int i = 0; i < TermsStr.length; i++) {
                                SubscribeTermsmap.put(TermsStr[i], TermsStr[i]);
                            }
                        }
                    }else if(key.equals("OrderById")){//赋值给了int,直接在initSorGridView赋值
                        // Read as an int; the matching radio button is checked later by
                        // initSortGridview.
                        OrderById=saveJson.getInt("OrderById");
                        Log.i("xx","readOrderById="+OrderById);
                    }

                }
            } catch (JSONException e) {
                // On malformed JSON, entries read before the error are kept and the rest are
                // skipped.
                e.printStackTrace();
            }


        }

    }


    @Override
    public void initJob_intentionGridview(List<Category> categorylist) {

        // The new adapter's constructor moves saved category ids into the working map before the
        // grid draws any cell.
        categoryAdapter = new CategoryAdapter(categorylist);
        Job_intentionGridview.setAdapter(categoryAdapter);
    }

    @Override
    public void initJob_areaGridview(List<RegionModel> list) {

        areaAdapter=new AreaAdapter(list);
        Job_areaGridview.setAdapter(areaAdapter);
    }

    @Override
    public void initJob_termGridview(List<TermModel> termModelList) {
        termAdapter=new TermAdapter(termModelList);
        job_termGridview.setAdapter(termAdapter);

    }

    /**
     * Runs after parseJson, so a restored OrderById pre-checks its button. E.g. a saved 2 checks
     * moneybig; 0 or any other value checks none. The listener is attached only after this, so
     * pre-checking does not go through it.
     */
    @Override
    public void initSortGridview() {

        Log.i("xx","initSortGridviewOrderById="+OrderById);
        if(OrderById==1){
            newlast.setChecked(true);
        }else if(OrderById==2){
            Log.i("xx","22222");

            moneybig.setChecked(true);
        }else if(OrderById==3){
            numlarge.setChecked(true);

        }

        job_orderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkeid) {
                if (checkeid == newlast.getId()) {
                    OrderById = 1;
                }else if(checkeid==moneybig.getId()){
                    OrderById = 2;
                }else if(checkeid==numlarge.getId()){
                    OrderById = 3;
                }


            }
        });
    }

    /** Moves an id saved earlier into the working set, so the complete button counts it. */
    private static void takeSaved(Map<String, String> saved, Map<String, String> working, String id) {
        // Ids missing from the adapter's list stay in the saved map, so they don't count for the
        // complete check and are left out of the result and the next save.
        if (saved.containsKey(id)) {
            working.put(id, id);
            saved.remove(id);
        }
    }

    /**
     * Base adapter over a fixed list: the count is the list size, the item id is the position, and
     * subclasses build each cell in initView.
     */
    abstract class MybaseAdapter<T> extends BaseAdapter{
        private List<T> list;

        public MybaseAdapter(List<T> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            return initView(i, view, viewGroup);
        }
        abstract View initView(int i,View view, ViewGroup viewGroup);
    }


    class TermAdapter extends MybaseAdapter<TermModel>{
        public TermAdapter(List<TermModel> list) {
            super(list);
            // Done before any cell is drawn, so the complete check sees restored terms even if
            // their cells never scroll into view.
            for (TermModel t : list) {
                takeSaved(SubscribeTermsmap, SubscribeNewTermsmap, "" + t.getTermId());
            }
        }

        @Override
        View initView(int i, View view, ViewGroup viewGroup) {

            final TermModel c=(TermModel) getItem(i);


            // Inflates a fresh cell on every call instead of reusing the passed view, so the
            // background and click listener always follow the current map state.
            view=View.inflate( FilterSubscribeActivity.this,
                    R.layout.filter_categories_list_item,
                    null);
            final  TextView textView=( TextView)view.findViewById(R.id.category_name);

            textView.setText(c.getName());

            // The layout's default background stands for unselected; only ids in the working map
            // switch to the selected drawable.
            if(SubscribeNewTermsmap.containsKey(""+c.getTermId())){
                textView.setBackground( getResources().getDrawable(R.drawable.login_btn_shape));
            }

            // Saved terms are copied into the working set when the adapter is built, so this
            // only handles any term still left in the saved map.
            if(SubscribeTermsmap.containsKey(""+c.getTermId())){

                textView.setBackground(getResources().getDrawable(R.drawable.login_btn_shape));
                SubscribeNewTermsmap.put(""+c.getTermId(),""+c.getTermId());
                SubscribeTermsmap.remove(""+c.getTermId());

            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click toggles the id in the working map and swaps the background to match;
                    // nothing else changes until complete is pressed.
                    if (SubscribeNewTermsmap.containsKey("" + c.getTermId())) {

                        SubscribeNewTermsmap.remove("" + c.getTermId());

                        textView.setBackground(getResources().getDrawable(R.drawable.job_search_filte_text_bg_unselected));
                    } else {
                        SubscribeNewTermsmap.put("" + c.getTermId(), "" + c.getTermId());

                        textView.setBackground(getResources().getDrawable(R.drawable.login_btn_shape));
                    }
                }
            });





            return view;

        }
    }


    class AreaAdapter extends MybaseAdapter<RegionModel>{
        public AreaAdapter(List<RegionModel> list) {
            super(list);
            for (RegionModel r : list) {
                // Region ids are compared as strings built from getAreaId, the same form parseJson
                // stored after splitting the saved text.
                takeSaved(SubscribeRegionsmap, SubscribeNewRegionsmap, "" + r.getAreaId());
            }
        }

        @Override
        View initView(int i, View view, ViewGroup viewGroup) {

            final RegionModel c=(RegionModel) getItem(i);


            // Same fresh-cell approach as the term grid: no view reuse, so each cell's look and
            // listener follow the region working map.
            view=View.inflate( FilterSubscribeActivity.this,
                    R.layout.filter_categories_list_item,
                    null);
            final  TextView textView=( TextView)view.findViewById(R.id.category_name);

            textView.setText(c.getAreaName());

            if(SubscribeNewRegionsmap.containsKey(""+c.getAreaId())){
                textView.setBackground( getResources().getDrawable(R.drawable.login_btn_shape));
            }

            // Saved regions are copied into the working set when the adapter is built, so this
            // only handles any region still left in the saved map.
            if(SubscribeRegionsmap.containsKey(""+c.getAreaId())){
                textView.setBackground(getResources().getDrawable(R.drawable.login_btn_shape));
                SubscribeNewRegionsmap.put(""+c.getAreaId(),""+c.getAreaId());
                SubscribeRegionsmap.remove(""+c.getAreaId());
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the region id in the working map; removing the last one makes the
                    // complete button show the region toast.
                    if (SubscribeNewRegionsmap.containsKey("" + c.getAreaId())) {

                        SubscribeNewRegionsmap.remove("" + c.getAreaId());

                        textView.setBackground( getResources().getDrawable(R.drawable.job_search_filte_text_bg_unselected));
                    } else {
                        SubscribeNewRegionsmap.put("" + c.getAreaId(), "" + c.getAreaId());

                        textView.setBackground( getResources().getDrawable(R.drawable.login_btn_shape));
                    }
                }
            });



            return view;

        }
    }

    //T表示Category
    class CategoryAdapter extends MybaseAdapter<Category>{
        public CategoryAdapter(List<Category> list) {
            super(list);
            for (Category c : list) {
                // Category ids are compared as strings built from getCategoryId, matching the ids
                // split from the saved JSON.
                takeSaved(SubscribeCategoriesmap, SubscribeNewCategoriesmap, "" + c.getCategoryId());
            }
        }



        @Override
        View initView(int i, View view, ViewGroup viewGroup) {

            final Category c=(Category) getItem(i);


            // Same fresh-cell approach as the other grids, driven by the category working map.
            view=View.inflate( FilterSubscribeActivity.this,
                    R.layout.filter_categories_list_item,
                    null);
            final  TextView textView=( TextView)view.findViewById(R.id.category_name);

            textView.setText(c.getName());

            if(SubscribeNewCategoriesmap.containsKey(""+c.getCategoryId())){
                textView.setBackground( getResources().getDrawable(R.drawable.login_btn_shape));
            }

            // Saved categories are copied into the working set when the adapter is built, so this
            // only handles any category still left in the saved map.
            if(SubscribeCategoriesmap.containsKey(""+c.getCategoryId())){

                textView.setBackground(getResources().getDrawable(R.drawable.login_btn_shape));
                SubscribeNewCategoriesmap.put(""+c.getCategoryId(),""+c.getCategoryId());
                SubscribeCategoriesmap.remove(""+c.getCategoryId());

            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the category id in the working map; an empty category map blocks
                    // completion first, before regions or terms are checked.
                    if (SubscribeNewCategoriesmap.containsKey("" + c.getCategoryId())) {

                        SubscribeNewCategoriesmap.remove("" + c.getCategoryId());

                        textView.setBackground(getResources().getDrawable(R.drawable.job_search_filte_text_bg_unselected));
                    } else {
                        SubscribeNewCategoriesmap.put("" + c.getCategoryId(), "" + c.getCategoryId());

                        textView.setBackground(getResources().getDrawable(R.drawable.login_btn_shape));
                    }
                }
            });





            return view;

        }
    }
}
