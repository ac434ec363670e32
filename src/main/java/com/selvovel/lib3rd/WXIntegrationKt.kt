package com.selvovel.lib3rd
