package com.ixteto.drone.sdk.expose.activate.data

/** Flight-record totals of a user in the activation data (DataBean); no member is read. */
class UserRecordInfo
