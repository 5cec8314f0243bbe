/*
 * Clears the region table through the CommonDao singleton, stores three regions out of order and
 * checks that getAllRegions returns them sorted by province sequence, then city sequence, with
 * their fields intact.
 */
package com.example.myjob.db;

import com.example.myjob.AppTest;
import com.example.myjob.common.domin.entity.Region;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The region table keeps what is stored, sorted by province and city sequence. */
public class CommonDaoTest extends AppTest {

    /**
     * Builds a Region with only the fields the sorting and the assertions read.
     */
    private static Region region(int id, String name, int provinceId, String province, int provinceSeq, int citySeq) {
        Region region = new Region();
        region.setRegionId(id);
        region.setName(name);
        region.setProvinceId(provinceId);
        region.setProvince(province);
        region.setProvinceSeqence(provinceSeq);
        region.setCitySequence(citySeq);
        return region;
    }

    @Test
    public void regionsComeBackInProvinceAndCityOrder() {
        CommonDao dao = CommonDao.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first keeps rows stored earlier in the same database from changing the count of
        // three.
        dao.clearAllRegions();
        // Sorted by (province sequence, city sequence) the rows are 宁波 (1, 1), 杭州 (1, 2), 南京 (2,
        // 1), the reverse of the order they are added in.
        dao.batchAddRegions(Arrays.asList(
                region(5, "南京", 3, "江苏", 2, 1),
                region(2, "杭州", 1, "浙江", 1, 2),
                region(1, "宁波", 1, "浙江", 1, 1)));
        List<Region> regions = dao.getAllRegions();
        assertEquals(3, regions.size());
        assertEquals("宁波", regions.get(0).getName());
        assertEquals("杭州", regions.get(1).getName());
        assertEquals(5, regions.get(2).getRegionId());
        assertEquals("江苏", regions.get(2).getProvince());
    }
}
