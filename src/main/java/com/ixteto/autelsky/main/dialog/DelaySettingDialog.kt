package com.ixteto.autelsky.main.dialog
