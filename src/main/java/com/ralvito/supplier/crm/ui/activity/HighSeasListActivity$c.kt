package com.ralvito.supplier.crm.ui.activity
