package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void certificateOfOneAccountIsNotFoundForAnother() {
        Cert cert = new Cert();
        cert.setCertsn("5A3F01");
        cert.setEnvsn("REQ1");
        cert.setStatus(Cert.STATUS_DOWNLOAD_CERT);
        int id = new CertDao(context, false).addCert(cert, "alice");

        CertDao dao = new CertDao(context, false);
        assertEquals(1, dao.getAllCerts("alice").size());
        assertTrue(dao.getAllCerts("bob").isEmpty());
        assertNull(dao.getCertByCertsn("5a3f01", "bob"));
        assertNull(dao.getCertByEnvsn("REQ1", "bob"));
        // DaoActivity looks serial numbers up lower-cased
        assertEquals(id, dao.getCertByCertsn("5a3f01", "alice").getId());

        Cert stored = dao.getCertByEnvsn("REQ1", "alice");
        stored.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
        dao.updateCert(stored, "bob");
        assertEquals(0, dao.getCertByID(id).getUploadstatus());
        dao.deleteCert(id, "bob");
        dao.updateCert(stored, "alice");
        assertEquals(Cert.STATUS_UPLOAD_CERT, dao.getCertByID(id).getUploadstatus());
    }

    @Test
    public void configStoreKeepsItsOwnRecords() {
        new CertDao(context, true).addCert(new Cert(), "alice");

        assertTrue(new CertDao(context, false).getAllCerts("alice").isEmpty());
        assertEquals(1, new CertDao(context, true).getAllCerts("alice").size());
    }

    @Test
    public void aNewLoginLogsTheOtherAccountOut() {
        AccountDao dao = new AccountDao(context, false);
        Account alice = new Account();
        alice.setName("alice");
        dao.setLoginAccount(alice);
        Account bob = new Account();
        bob.setName("bob");
        dao.setLoginAccount(bob);
        assertEquals(1, dao.count());
        assertEquals("bob", dao.getLoginAccount().getName());
    }
}
