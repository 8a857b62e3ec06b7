/*
 * Tests StdRsmServiceHelper lookups and writes on seeded resumes 401, 402 and 403. A missing id
 * must give an empty record carrying that id, and bulk loads must skip it. Merged records group by
 * mid. Entry rows match a resume's sourcevid. Existence checks depend on the entity name. Updates
 * must be visible to later lookups. The current user's resume is found only when user, employee
 * and CV are all linked.
 */
package kd.tsc.tsirm.business.domain.rsm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsirm.example.TsirmExample;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StdRsmServiceHelperTest {

    @BeforeEach
    void seed() {
        TsirmExample.seed();
    }

    @Test
    void getStdRsmDyLoadsOrGivesEmptyRecordWithId() {
        assertEquals(6, StdRsmServiceHelper.getStdRsmDy(401L).get("socialworkage"));
        DynamicObject missing = StdRsmServiceHelper.getStdRsmDy(499L);
        assertEquals(499L, missing.get("id"));
        assertNull(missing.get("employee"));
        // 499 has no row, so three ids give two records.
        assertEquals(2, StdRsmServiceHelper.getStdRsmDys(Arrays.asList(401L, 403L, 499L)).length);
    }

    @Test
    void getMidStdRsmGroupsMergedRecordsByMid() {
        // Only 402 has mid 401 together with ismerge "1"; 403 shares the mid but is not merged, so
        // it is left out.
        assertEquals(Collections.singletonMap(401L, Arrays.asList(402L)), StdRsmServiceHelper.getMidStdRsm(Arrays.asList(401L)));
    }

    @Test
    void existDyAndIsExists() {
        assertTrue(StdRsmServiceHelper.existDy(402L, "tsirm_employeersm"));
        // 402 exists as a resume but not as an application file, so the entity name decides the
        // result.
        assertFalse(StdRsmServiceHelper.existDy(402L, "tsirm_appfile"));
        // No seeded resume has ismerge "2".
        assertFalse(StdRsmServiceHelper.isExists(new QFilter[]{new QFilter("ismerge", "=", "2")}));
    }

    @Test
    void getEntryDysMatchesSourcevid() {
        DynamicObject[] entries = StdRsmServiceHelper.getEntryDys("tsirm_rsmeduexp", 402L);
        // Row 601 refers to 402's sourcevid 900 and is found; row 602 refers to 402's own id and
        // is not.
        assertEquals(1, entries.length);
        assertEquals(601L, entries[0].get("id"));
    }

    @Test
    void getNotMergedSimilarIds() {
        // 402 is merged, so only 401 and 403 are expected, in that order.
        assertEquals(Arrays.asList(401L, 403L), StdRsmServiceHelper.getNotMergedSimilarIds(Sets.newHashSet(401L, 402L, 403L)));
    }

    @Test
    void updatesAreWrittenBack() {
        StdRsmServiceHelper.singleUpdateCurrStdRsm(401L, Collections.singletonMap("socialworkage", 7));
        DynamicObject rsm = StdRsmServiceHelper.getStdRsmDy(402L);
        rsm.set("ismerge", "2");
        StdRsmServiceHelper.update(new DynamicObject[]{rsm});
        assertEquals(7, StdRsmServiceHelper.getStdRsmDy(401L).get("socialworkage"));
        assertEquals("2", StdRsmServiceHelper.getStdRsmDy(402L).get("ismerge"));
    }

    @Test
    void getCurrentPersonStdRsmFollowsUserEmployeeAndCv() {
        assertEquals(401L, StdRsmServiceHelper.getCurrentPersonStdRsm().get("id"));
        RequestContext.get().setCurrUserId(2L);
        // User 2 has no employee, so there is no resume.
        assertNull(StdRsmServiceHelper.getCurrentPersonStdRsm());
        // Employee 204 now links to user 2 but has no CV, so the lookup still gives null.
        TsirmExample.store("hr_employee", "id", 204L, "user", 2L);
        assertNull(StdRsmServiceHelper.getCurrentPersonStdRsm());
    }
}
