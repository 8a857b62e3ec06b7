/*
 * Tests AppFileApplicationServiceImpl against the rows TsirmExample.seed writes before each test,
 * reading results back from DataStore. A transfer must create a new file that keeps resume 402 and
 * org 11 but takes position 802 and no advert, and it must leave file 701 untouched. Assembly must
 * fill the fields of a file that has only a resume plus either an advert or a given position.
 * Expiry must touch only employee 202's files.
 */
package kd.tsc.tsirm.business.application.service.impl;

import static kd.tsc.tsirm.example.TsirmExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsirm.example.TsirmExample;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AppFileApplicationServiceImplTest {
    private final AppFileApplicationServiceImpl service = new AppFileApplicationServiceImpl();

    @BeforeEach
    void seed() {
        TsirmExample.seed();
    }

    /**
     * Reads the stored row by id; an id with no row throws ArrayIndexOutOfBoundsException.
     */
    static DynamicObject appFile(Object id) {
        return DataStore.query("tsirm_appfile", new QFilter[]{new QFilter("id", "=", id)})[0];
    }

    @Test
    void transferPositionSavesNewFileWithOldResumeAndOrg() {
        DynamicObject saved = appFile(service.transferPosition(701L, 802L, 5001L).getSuccessPkIds().get(0));
        assertEquals(402L, saved.getLong("stdrsm.id"));
        assertEquals(11L, saved.getLong("createorg.id"));
        assertEquals(802L, saved.getLong("position.id"));
        // The new file is expected to have no advert, which getLong reads as 0.
        assertEquals(0L, saved.getLong("advert"));
        assertEquals(801L, appFile(701L).getLong("position.id"));
    }

    @Test
    void assembleAppFileTakesPositionFromAdvert() {
        DynamicObject appFile = record("tsirm_appfile", "stdrsm", appFile(703L).get("stdrsm"), "advert", appFile(701L).get("advert"));
        service.assembleAppFile(appFile);
        // Each expected value traces back to seed: employee 201 and empposorgrel 501 come from
        // resume 401; status is A; position 801 comes from advert 901; adminorg and createorg 11
        // and manager 1 come from that position; stage 1101 and job status 1201 come from its
        // process; the number contains org 11; and creator is current user 1.
        assertEquals("[201, 501, A, 801, 11, 11, 1, 1101, 1201, tsirm_appfile-11-0001, 1]", Arrays.toString(new Object[]{
                appFile.getLong("employee.id"), appFile.get("empposorgrel"), appFile.get("filestatus"), appFile.getLong("position.id"),
                appFile.getLong("adminorg.id"), appFile.getLong("createorg.id"), appFile.getLong("manager.id"), appFile.get("recrustg"),
                appFile.get("recrustat"), appFile.get("number"), appFile.get("creator")}));
    }

    @Test
    void assembleAppFileKeepsGivenPositionNumberAndCreator() {
        DynamicObject position = DataStore.query("tsirm_position", new QFilter[]{new QFilter("id", "=", 802L)})[0];
        DynamicObject appFile = record("tsirm_appfile", "stdrsm", appFile(703L).get("stdrsm"), "position", position,
                "number", "AF-1", "creator", 9L);
        service.assembleAppFile(appFile);
        assertEquals(802L, appFile.getLong("position.id"));
        // Position 802 belongs to org 10, so createorg follows the given position, while the given
        // number AF-1 and creator 9 are kept.
        assertEquals(10L, appFile.getLong("createorg.id"));
        assertEquals("AF-1", appFile.get("number"));
        assertEquals(9L, appFile.get("creator"));
    }

    @Test
    void expireAppFilesByEmployeeIdsExpiresOnlyTheirFiles() {
        service.expireAppFilesByEmployeeIds(Arrays.asList(202L));
        assertEquals("B", appFile(701L).get("filestatus"));
        // 702 is locked but is still expected to be expired and stamped with modifier 1, the
        // current user.
        assertEquals(1L, appFile(702L).get("modifier"));
        // 703 belongs to employee 203, so it is expected to get no modifier.
        assertNull(appFile(703L).get("modifier"));
    }
}
