package com.lorvarix.driver.ui.location

import app.data.dao.AssignmentDao
import app.data.dao.OcAssignmentDao
import app.driver.offline.DriverRepository

// InternalPdfViewer's frac crew lookups: the destinationFracCrew of the stored legs to the well
// (CMS: by destinationWellId, OC: by wellName), which the DAOs answer under getAssignmentId.
fun AssignmentDao.getFracCrewName(wellId: String?): String? = getAssignmentId(wellId)

fun OcAssignmentDao.getFracCrewName(wellName: String?): String? = getAssignmentId(wellName)

val DriverRepository.ocWellDao: OcAssignmentDao?
    get() = ocAssignmentDao
