package com.ixteto.ui.view
