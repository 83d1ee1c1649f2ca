/*
 * Builds one session over a database. It clones each DAO's config from the master's map and sets
 * an identity scope of the requested type on each clone. It then creates the two DAOs and
 * registers them by entity class.
 */
package com.valvavia.hot.video.model;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig videoDataDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig downloadBeanDaoConfig;

    private final VideoDataDao videoDataDao;
    private final DownloadBeanDao downloadBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions that share the
        // map. If the class was never registered in DaoMaster, get returns null and this line
        // throws.
        videoDataDaoConfig = daoConfigMap.get(VideoDataDao.class).clone();
        videoDataDaoConfig.initIdentityScope(type);

        downloadBeanDaoConfig = daoConfigMap.get(DownloadBeanDao.class).clone();
        downloadBeanDaoConfig.initIdentityScope(type);

        videoDataDao = new VideoDataDao(videoDataDaoConfig, this);
        downloadBeanDao = new DownloadBeanDao(downloadBeanDaoConfig, this);

        registerDao(VideoData.class, videoDataDao);
        registerDao(DownloadBean.class, downloadBeanDao);
    }

    public DownloadBeanDao getDownloadBeanDao() {
        return downloadBeanDao;
    }

}
