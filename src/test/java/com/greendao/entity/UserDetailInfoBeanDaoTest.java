/*
 * Checks that the greenDAO UserDetailInfoBean table round-trips every field: one bean gets a
 * distinct value in each declared field by reflection, a second keeps its defaults, and after
 * loadAll both must serialise to the same Gson JSON.
 */
package com.greendao.entity;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.qw.commonutilslib.bean.UserDetailInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserDetailInfoBeanDaoTest {
    @Test
    public void everyColumnAndNullColumnsRoundTrip() throws Exception {
        var gson = new Gson();
        var dao = DaoMaster.open(RuntimeEnvironment.getApplication(), "t.db").getUserDetailInfoBeanDao();
        var full = new UserDetailInfoBean();
        int i = 0;
        for (Field f : UserDetailInfoBean.class.getDeclaredFields()) {
            Class<?> t = f.getType();
            f.setAccessible(true);
            i++;
            // For field index i, booleans get i % 2 == 0, other primitives i, Strings "s" + i,
            // String arrays {"n" + i, ""}, and anything else a one-element list parsed by Gson.
            f.set(full, t == boolean.class ? i % 2 == 0 : t.isPrimitive() ? i : t == String.class ? "s" + i
                    : t == String[].class ? new String[]{"n" + i, ""} : gson.fromJson("[{imgUrl:'u" + i + "',title:'t'}]", f.getGenericType()));
        }
        dao.insert(full);
        dao.insert(new UserDetailInfoBean());
        var stored = dao.loadAll();
        // Joining both JSON strings checks the filled and the default rows in one assertion, which
        // needs loadAll to return them in insert order.
        assertEquals(gson.toJson(full) + gson.toJson(new UserDetailInfoBean()), gson.toJson(stored.get(0)) + gson.toJson(stored.get(1)));
    }
}
