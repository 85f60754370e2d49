package com.brivetor.xtreamplayer
