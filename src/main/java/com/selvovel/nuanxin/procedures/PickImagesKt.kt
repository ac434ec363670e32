package com.selvovel.nuanxin.procedures
