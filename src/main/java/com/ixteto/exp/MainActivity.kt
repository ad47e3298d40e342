/*
 * An activity whose onCreate only calls the superclass and sets no content view.
 */
package com.ixteto.exp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
