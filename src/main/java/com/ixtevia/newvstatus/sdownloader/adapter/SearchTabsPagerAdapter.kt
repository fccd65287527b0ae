package com.ixtevia.newvstatus.sdownloader.adapter

// The search screen's tabs (tags, users) are the same fragment pages with titles as the other tab bars.
typealias SearchTabsPagerAdapter = TabsPagerAdapter
