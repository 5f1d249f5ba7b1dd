package com.ralrevio.connector.conn.characteristics;
